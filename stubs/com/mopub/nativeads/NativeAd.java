// Stand-in for MoPub's NativeAd: the MoPub SDK can't be had here. A plain test ad (title, text and
// call to action "Test ad", no images) with the renderer that draws it. The event listener is kept;
// nothing here fires it.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    final MoPubAdRenderer renderer;
    final String title = "Test ad";
    final String text = "Test ad";
    final String callToAction = "Test ad";
    private MoPubNativeEventListener moPubNativeEventListener;

    NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        moPubNativeEventListener = listener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
