// Stand-in for MoPub's renderer supertype (com.mopub.nativeads.MoPubAdRenderer): the MoPub SDK can't
// be had here. It lets MoPubNative.registerAdRenderer take both renderers the program registers, and
// keeps the layout and the text view ids AdapterHelper fills.
package com.mopub.nativeads;

public abstract class MoPubAdRenderer {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;

    MoPubAdRenderer(int layoutId, int titleId, int textId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }
}
