// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: the SDK can't be had here. Concrete
// no-op methods, as the program's overrides call super.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
