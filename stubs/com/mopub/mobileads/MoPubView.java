// Stand-in for MoPub's banner view (com.mopub.mobileads.MoPubView): the SDK and its ad server can't be
// had here. A plain FrameLayout that layouts inflate. loadAd answers later on the main looper (the
// listener is set after loadAd): loaded with an ad unit id, failed without one or while
// MoPub.failRequests is set.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {
    private String adUnitId;
    private BannerAdListener bannerAdListener;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public void loadAd() {
        final MoPubErrorCode error = MoPub.failRequests ? MoPubErrorCode.NO_FILL
                : TextUtils.isEmpty(adUnitId) ? MoPubErrorCode.MISSING_AD_UNIT_ID : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerAdListener == null) {
                return;
            }
            if (error == null) {
                bannerAdListener.onBannerLoaded(this);
            } else {
                bannerAdListener.onBannerFailed(this, error);
            }
        });
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
