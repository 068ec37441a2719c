// Stand-in for Google Mobile Ads' FullScreenContentCallback: the SDK can't be had here. Concrete
// no-op methods, as the program's overrides call super.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
