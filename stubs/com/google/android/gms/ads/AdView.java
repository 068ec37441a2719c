// Stand-in for Google Mobile Ads' banner AdView: the SDK and its ad server can't be had here. A plain
// FrameLayout. loadAd answers later on the main looper: onAdLoaded with an ad unit id,
// onAdFailedToLoad without one or while MobileAds.failRequests is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final LoadAdError error = MobileAds.failRequests ? new LoadAdError(3, "No fill")
                : TextUtils.isEmpty(adUnitId) ? new LoadAdError(1, "Missing ad unit id") : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
