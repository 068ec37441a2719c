// Stand-in for Google Mobile Ads' AdListener: the SDK can't be had here. Concrete no-op methods, as
// the program's overrides call super.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
