// Stand-in for Google Mobile Ads' InterstitialAd: the SDK and its ad server can't be had here. load
// answers later on the main looper: onAdLoaded with an ad unit id, onAdFailedToLoad without one or
// while MobileAds.failRequests is set. show reports shown, impression, then dismissed, as if the
// user closed the ad at once, or fails to show while MobileAds.failRequests is set.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        final LoadAdError error = MobileAds.failRequests ? new LoadAdError(3, "No fill")
                : TextUtils.isEmpty(adUnitId) ? new LoadAdError(1, "Missing ad unit id") : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null && MobileAds.failRequests) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error"));
            } else if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdImpression();
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
