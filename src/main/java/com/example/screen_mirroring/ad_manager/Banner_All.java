/*
 * Shows a banner in one of two ad slots, trying AdMob and MoPub and falling back from one to the
 * other when a load fails. Two static fields shared by every caller steer this. counter limits
 * AdMob requests against the REQUEST_BANNER preference, and adfailedrequest allows only one
 * cross-network fallback; neither is reset in this class. Whichever banner loads is shown, and the
 * other slot and the helper text are hidden. Both entry points do nothing while
 * InAppDialog.isInAppPurchasing is true.
 */
package com.example.screen_mirroring.ad_manager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

public class Banner_All {
    /**
     * Set once the first cross-network fallback has been triggered. After that, a failure in
     * either network makes no further request.
     */
    public static boolean adfailedrequest = false;
    /**
     * Counts AdMob requests for the life of the process, across every screen that calls
     * ShowAdmobBanner.
     */
    public static int counter = 0;

    public static void ShowMopubBanner(MoPubView moPubView, FrameLayout admob_banner, TextView helper, Context context) {
        if (!InAppDialog.isInAppPurchasing) {
            // A null MoPubView skips the request entirely, so a failed AdMob load with no MoPub
            // slot ends with no banner.
            if (moPubView != null) {
                moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
                moPubView.loadAd();
                moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                    @Override
                    public void onBannerLoaded(MoPubView banner) {

                    banner.setVisibility(View.VISIBLE);
                    admob_banner.setVisibility(View.GONE);
                    helper.setVisibility(View.GONE);


                    }

                    @Override
                    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                        Log.d("BANNER", "onBannerFailed: " + errorCode);
                        // Passes the failed MoPubView itself on as the slot to hide if AdMob later
                        // loads.
                        if (!adfailedrequest) {
                            ShowAdmobBanner(banner, admob_banner, helper, context);
                            adfailedrequest = true;
                        }

                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {


                    }

                    @Override
                    public void onBannerExpanded(MoPubView banner) {


                    }

                    @Override
                    public void onBannerCollapsed(MoPubView banner) {

                    }
                });
            }

        }
    }




    public static void ShowAdmobBanner(MoPubView moPubView, FrameLayout admob_banner, TextView helper, Context context) {
        if (!InAppDialog.isInAppPurchasing) {
            AdView adView = new AdView(context);
            // With REQUEST_BANNER unset the limit is 1. The first call sees 0 < 1, raises counter
            // to 1 and requests AdMob; every later call sees 1 < 1 as false and goes straight to
            // MoPub.
            if (counter < PowerPreference.getDefaultFile().getInt("REQUEST_BANNER", 1)) {
                counter++;
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(PowerPreference.getDefaultFile().getString("SM_Banner_Admob"));
                // A new AdView is added to the container each time this branch runs, before the
                // load result is known.
                admob_banner.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Same one-shot guard as on the MoPub side. An AdMob failure followed by a
                        // MoPub failure stops there instead of looping between the two networks.
                        if (!adfailedrequest) {
                            ShowMopubBanner(moPubView, admob_banner, helper, context);
                            adfailedrequest = true;
                        }

                        Log.d("BANNER", "onAdFailedToLoad:" + loadAdError);

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Hides the MoPub slot and the helper text, then shows the AdMob
                        // container.
                        moPubView.setVisibility(View.GONE);
                        helper.setVisibility(View.GONE);
                        admob_banner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });

                adView.loadAd(adRequest);

            } else {
                // Past the AdMob limit the MoPub path is used, and the AdView created above is
                // never loaded or attached.
                ShowMopubBanner(moPubView, admob_banner, helper, context);
            }

        }


    }


}
