/*
 * Shows full-screen interstitial ads from Google Mobile Ads or MoPub before moving the user on,
 * either to a given Intent or to the system cast settings screen. All state lives in static
 * fields. The load methods fill admob_interstitial and moPubInterstitial, and the show methods
 * read them. show_inter_back and showConnect_Dailog pick a path in this order: AdMob first, then a
 * ready MoPub ad, then a direct move or the in-app dialog. Each show path puts up a loading
 * dialog, waits one second on a Timer thread, then returns to the UI thread to dismiss it and show
 * the ad, and navigation plus a fresh load happen in the ad's dismiss callback.
 */
package com.example.screen_mirroring.ad_manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.utils.App_Constant;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.preference.PowerPreference;

import java.util.Timer;
import java.util.TimerTask;

public class Interstitial_Ad_All {
    /**
     * Main MoPub ad; loadMopubInterstial replaces it, and the show paths use it only once
     * isReady() reports true.
     */
    public static MoPubInterstitial moPubInterstitial;
    /**
     * Lazily created instance returned by getInterstitial_all; every other member is static, so
     * this instance carries no state of its own.
     */
    public static Interstitial_Ad_All interstitial_all;
    /**
     * Set by the load callback when an AdMob ad arrives; a non-null value is what the show paths
     * treat as an ad ready to display.
     */
    public static InterstitialAd admob_interstitial;
    /**
     * Holds the latest loading dialog so the delayed UI task can dismiss it; each
     * loading_dialog_show call overwrites it.
     */
    public static Dialog loading_dialog;
    /**
     * Counts AdMob load requests sent in this process; it is raised before the result is known, so
     * failed loads count toward the REQUEST_INTER limit too.
     */
    public static int inter_ad_counter = 0;
    /**
     * Second MoPub ad, filled by loadMopubInterstialInner with its own ad unit and kept apart from
     * moPubInterstitial.
     */
    public static MoPubInterstitial moPubInterstitialinner;


    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized Interstitial_Ad_All getInterstitial_all() {
        if (interstitial_all == null) {
            interstitial_all = new Interstitial_Ad_All();
        }

        return interstitial_all;

    }

    /**
     * Builds a new MoPubInterstitial for the given activity and starts its load; the previous
     * reference is dropped with no other call made on it.
     */
    public static void loadMopubInterstialInner(Activity activity) {
        if (moPubInterstitialinner != null) {
            moPubInterstitialinner = null;
        }
        moPubInterstitialinner = new MoPubInterstitial(activity, "YOUR_MOPUB_INNER_INTERSTITIAL_AD_UNIT_ID");
        moPubInterstitialinner.load();

    }

    /**
     * Replaces moPubInterstitial with a fresh ad and starts loading; no listener is attached here,
     * so readiness is checked later through isReady().
     */
    public static void loadMopubInterstial(Activity activity) {

        if (moPubInterstitial != null) {
            moPubInterstitial = null;

        }

        moPubInterstitial = new MoPubInterstitial(activity, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        moPubInterstitial.load();

        Log.d("MOPUB_INTER", "loadMopubInterstial:");

    }

    public static void loadadmob_Interstitial(Context context) {
        // Clearing first means a show call made while this load is pending sees null and falls
        // through to MoPub or to direct navigation.
        if (admob_interstitial != null) {
            admob_interstitial = null;
        }

        Log.d("ids", "interstatial counter " + inter_ad_counter);
        // Example: with REQUEST_INTER set to 3 and the counter at 0, three calls send requests and
        // raise the counter to 3, and the fourth only logs REQUEST NOT SEND.
        if (inter_ad_counter < PowerPreference.getDefaultFile().getInt("REQUEST_INTER")) {
            Log.d("COUNTER_CHECK", "" + PowerPreference.getDefaultFile().getInt("REQUEST_INTER"));
            inter_ad_counter++;
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad unit id comes from the SM_Admob_Interstitial key; the callback fires later,
            // so admob_interstitial stays null until onAdLoaded runs.
            InterstitialAd.load(context, PowerPreference.getDefaultFile().getString("SM_Admob_Interstitial"), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                    super.onAdLoaded(interstitialAd);
                    admob_interstitial = interstitialAd;
                    Log.d("loadChck", "Loaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    // On failure admob_interstitial stays null, so the show paths skip AdMob until
                    // a later load succeeds.
                    Log.d("loadChck", "Error");
                }
            });
        } else {
            Log.d("REQUEST_INTER", "REQUEST NOT SEND");
        }
    }

    /**
     * Builds and shows a titleless, transparent dialog with the loading drawable rendered by Glide
     * into gif_img; the show methods dismiss it from their timer task a second later.
     */
    public static void loading_dialog_show(Context context) {
        loading_dialog = new Dialog(context);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading_dialog.setContentView(R.layout.loading_dailog);
        ImageView imageView = loading_dialog.findViewById(R.id.gif_img);
        Glide.with(context).load(R.drawable.loading).into(imageView);
        loading_dialog.show();

    }


    /**
     * Shows the ready MoPub ad after a one-second loading delay and navigates to intent when it is
     * dismissed; with no ready ad it starts intent at once without finishing activity.
     */
    public static void showMopubInterstial(final Activity activity, Context context, final Intent intent) {
        // Once the in-app purchase is made no ad is shown and nothing else happens.
        if (!InAppDialog.isInAppPurchasing) {
            if (moPubInterstitial != null && moPubInterstitial.isReady()) {
                loading_dialog_show(context);
                // The Timer runs its task on a background thread, so the work is posted back with
                // runOnUiThread because dismissing the dialog and showing the ad touch views.
                Timer time = new Timer("adTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading_dialog.dismiss();
                                // The listener is set just before show, so dismissal triggers the
                                // reload and navigation with this call's activity and intent.
                                moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                                    }

                                    @Override
                                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                                    }

                                    @Override
                                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                                    }

                                    @Override
                                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                                        // The next ad starts loading before the activity finishes,
                                        // so a later screen can find it ready.
                                        loadMopubInterstial(activity);
                                        context.startActivity(intent);
                                        activity.finish();

                                    }
                                });
                                moPubInterstitial.show();
                            }
                        });
                    }
                };

                // Delay is in milliseconds; the loading dialog covers this one-second gap before
                // the ad appears.
                time.schedule(timerTask, 1000);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * AdMob counterpart of showMopubInterstial; with a null admob_interstitial it returns without
     * navigating, which is why show_inter_back calls it only when the ad is non-null.
     */
    public static void showAdmobInterstial(Activity activity, Context context, Intent intent) {
        if (!InAppDialog.isInAppPurchasing) {
            if (admob_interstitial != null) {
                loading_dialog_show(context);
                Timer time = new Timer("ad_timer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading_dialog.dismiss();
                                // The callback must be attached before show so the dismiss and
                                // failure events reach it.
                                admob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // A failed show still moves the user on and finishes the
                                        // current activity.
                                        context.startActivity(intent);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // Navigation happens on dismissal, or at once if the ad
                                        // fails to show.
                                        context.startActivity(intent);
                                        activity.finish();
                                        // Requests the next ad after navigation, subject to the
                                        // REQUEST_INTER cap, so a later screen can show one.
                                        loadadmob_Interstitial(context);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }
                                });
                                admob_interstitial.show(activity);
                            }
                        });
                    }
                };

                time.schedule(timerTask, 1000);
            }
        }
    }

    /**
     * Same one-second AdMob flow as showAdmobInterstial, but on dismissal it opens the system cast
     * settings and leaves the current activity running.
     */
    public static void showAdmobInterconnect(Activity activity, Context context) {
        if (!InAppDialog.isInAppPurchasing) {
            if (admob_interstitial != null) {
                loading_dialog_show(context);
                Timer time = new Timer("ad_timer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading_dialog.dismiss();
                                admob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        loadadmob_Interstitial(context);

                                        // ACTION_CAST_SETTINGS may have no activity to handle it
                                        // on some devices, so the launch is wrapped and a failure
                                        // is only printed.
                                        try {
                                            context.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }
                                });
                                admob_interstitial.show(activity);
                            }
                        });
                    }
                };

                time.schedule(timerTask, 1000);
            }
        }
    }

    /**
     * MoPub counterpart of showAdmobInterconnect: on dismissal it reloads and opens cast settings,
     * and with no ready ad it returns without opening anything.
     */
    public static void showMopubInterConnect(Activity activity, Context context) {
        if (!InAppDialog.isInAppPurchasing) {

            if (moPubInterstitial != null && moPubInterstitial.isReady()) {
                loading_dialog_show(context);
                Timer time = new Timer("adTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading_dialog.dismiss();
                                moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                                    }

                                    @Override
                                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                                    }

                                    @Override
                                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                                    }

                                    @Override
                                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                                        loadMopubInterstial(activity);
                                        try {
                                            context.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    }
                                });
                                moPubInterstitial.show();
                            }
                        });
                    }
                };

                time.schedule(timerTask, 1000);


            }
        }
    }


    /**
     * Entry point for moving to intent and finishing activity, showing an ad first when one is
     * available.
     */
    public static void show_inter_back(Activity activity, Context context, Intent intent) {
        if (!InAppDialog.isInAppPurchasing) {
            // inter_capping rises by one per call until it equals the stored INTER_CAPPING value
            // (default 1), then stays there; for example, from 1 with INTER_CAPPING 3, successive
            // calls leave it at 2, then 3, then 3.
            if (App_Constant.inter_capping == PowerPreference.getDefaultFile().getInt("INTER_CAPPING", 1)) {
                Log.d("INTER_CAPPING", "show_inter_back: " + App_Constant.inter_capping);
            } else {
                App_Constant.inter_capping += 1;
            }
            if (admob_interstitial != null) {

                showAdmobInterstial(activity, context, intent);
            } else if (moPubInterstitial != null && moPubInterstitial.isReady()) {
                showMopubInterstial(activity, context, intent);
            } else if (App_Constant.inAppDialogInter && App_Constant.inter_capping != PowerPreference.getDefaultFile().getInt("INTER_CAPPING", 1)) {
                context.startActivity(intent);
                activity.finish();
            } else {
                // Navigation waits for the dialog's dismiss callback.
                InAppDialog.InAppDialogInter(context, activity, new InAppDialogDismissed() {
                    @Override
                    public void dialog_dismiss() {
                        context.startActivity(intent);
                        activity.finish();
                    }
                });
            }
        } else {
            // After the in-app purchase the ad logic is skipped and the user moves on directly.
            context.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Same decision chain as show_inter_back, but the destination is the cast settings screen and
     * the current activity stays open.
     */
    public static void showConnect_Dailog(Activity activity, Context context) {
        if (!InAppDialog.isInAppPurchasing) {
            // Both entry points advance the shared App_Constant.inter_capping, so calls to either
            // count toward the same cap.
            if (App_Constant.inter_capping == PowerPreference.getDefaultFile().getInt("INTER_CAPPING", 1)) {
                Log.d("INTER_CAPPING", "showConnect_Dailog: " + App_Constant.inter_capping);
            } else {
                App_Constant.inter_capping += 1;
            }


            if (admob_interstitial != null) {

                showAdmobInterconnect(activity, context);
            } else if (moPubInterstitial != null && moPubInterstitial.isReady()) {
                showMopubInterConnect(activity, context);
            } else if (App_Constant.inAppDialogInter && App_Constant.inter_capping != PowerPreference.getDefaultFile().getInt("INTER_CAPPING", 1)) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {


                // Cast settings open only after the user dismisses the in-app dialog.
                InAppDialog.InAppDialogInter(context, activity, new InAppDialogDismissed() {
                    @Override
                    public void dialog_dismiss() {
                        try {
                            context.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            }
        } else {
            // Purchase made: go straight to cast settings with no ad or dialog.
            try {
                context.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
