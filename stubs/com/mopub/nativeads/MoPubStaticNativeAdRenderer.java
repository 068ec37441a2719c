// Stand-in for MoPub's MoPubStaticNativeAdRenderer: the MoPub SDK can't be had here. It draws ads
// served by MoPub itself, which is what the stand-in MoPubNative's test ad is.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer extends MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder.layoutId, viewBinder.titleId, viewBinder.textId, viewBinder.callToActionId);
    }
}
