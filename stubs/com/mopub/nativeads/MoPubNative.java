// Stand-in for MoPub's MoPubNative: the SDK and its ad server can't be had here. makeRequest answers
// later on the main looper: onNativeLoad with a test ad drawn by the registered
// MoPubStaticNativeAdRenderer, or onNativeFail without an ad unit id, without such a renderer, or
// while MoPub.failRequests is set.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPub;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest() {
        MoPubAdRenderer staticRenderer = null;
        for (MoPubAdRenderer renderer : renderers) {
            if (renderer instanceof MoPubStaticNativeAdRenderer) {
                staticRenderer = renderer;
                break;
            }
        }
        final NativeErrorCode error = MoPub.failRequests || staticRenderer == null ? NativeErrorCode.NETWORK_NO_FILL
                : TextUtils.isEmpty(adUnitId) ? NativeErrorCode.MISSING_AD_UNIT_ID : null;
        final NativeAd ad = error == null ? new NativeAd(staticRenderer) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                listener.onNativeLoad(ad);
            } else {
                listener.onNativeFail(error);
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
