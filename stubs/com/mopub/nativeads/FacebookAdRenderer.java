// Stand-in for the Facebook mediation adapter's FacebookAdRenderer (in MoPub's package): the adapter
// and Audience Network can't be had here. It is registered like the real one; no Facebook-served ad
// ever arrives, so it draws nothing.
package com.mopub.nativeads;

/**
 * Passes the binder's layout, title, text and call-to-action ids to MoPubAdRenderer, where
 * AdapterHelper reads them.
 */
public class FacebookAdRenderer extends MoPubAdRenderer {
    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        super(viewBinder.layoutId, viewBinder.titleId, viewBinder.textId, viewBinder.callToActionId);
    }

    public static class FacebookViewBinder {
        final int layoutId;
        final int titleId;
        final int textId;
        final int callToActionId;

        private FacebookViewBinder(Builder builder) {
            layoutId = builder.layoutId;
            titleId = builder.titleId;
            textId = builder.textId;
            callToActionId = builder.callToActionId;
        }

        public static class Builder {
            private final int layoutId;
            private int titleId;
            private int textId;
            private int callToActionId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder titleId(int id) {
                titleId = id;
                return this;
            }

            public Builder textId(int id) {
                textId = id;
                return this;
            }

            /**
             * Ignores the id, unlike the adapter's builder, which keeps it for the ad's media
             * view.
             */
            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                callToActionId = id;
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}
