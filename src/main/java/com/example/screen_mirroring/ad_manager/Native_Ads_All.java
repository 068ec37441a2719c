/*
 * Loads and renders native ads from two ad SDKs: MoPub, with a Facebook renderer registered next
 * to its static renderer, and Google Mobile Ads. Each MoPub slot has a load method that builds a
 * fresh loader, picks one of two layout sets by comparing a PowerPreference string with "bcta",
 * registers renderers and fires the request. It stores the result in that slot's static field, and
 * a matching inflate method later builds the view and, on impression, starts the next load for the
 * same slot. The splash path chains the two networks: load_admob_native asks Google first and, on
 * its first failure, falls back to loadMopubspalsh, which renders as soon as the ad arrives. All
 * state is static, so request_counter, tag_splash and the stored ads are shared by every caller
 * for the whole process. Every load method does nothing while InAppDialog.isInAppPurchasing is
 * true.
 */
package com.example.screen_mirroring.ad_manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.screen_mirroring.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.preference.PowerPreference;

/**
 * Every field and method is static, so the class is used directly; the singleton carries no state
 * of its own.
 */
public class Native_Ads_All {
    /**
     * Created lazily by getInstance; it has no instance fields.
     */
    public static Native_Ads_All native_ads_all;
    /**
     * Becomes true the first time the Google splash request fails and hands over to the MoPub
     * splash load; nothing in this class sets it back to false, so later failures skip the
     * fallback.
     */
    public static boolean tag_splash = false;
    /**
     * Shared count of Google native requests for both load_admob_native and load_native_admob2,
     * checked against the REQUEST_NATIVE preference (default 1). For example, with REQUEST_NATIVE
     * = 3 the first three passing calls, from either method, issue requests and the fourth is
     * refused.
     */
    public static int request_counter = 0;

    /**
     * Latest Google native ads: admobNative feeds the splash render in load_admob_native,
     * admobNative2 is filled by load_native_admob2. Each load callback destroys the ad still held
     * in its field before storing the new one.
     */
    public static NativeAd admobNative,admobNative2;
    /**
     * synchronized so two threads cannot both see null and create two instances.
     */
    public static synchronized Native_Ads_All getInstance() {
        if (native_ads_all == null) {
            native_ads_all = new Native_Ads_All();
        }
        return native_ads_all;
    }
    /**
     * Loader shared by loadMopubNative and loadMopubspalsh; each of them replaces it, so the most
     * recent call owns this field.
     */
    public static MoPubNative moPubNative;


    /**
     * Ad from loadMopubNative's request, read later for inflate_MopubInner; it stays null until
     * the first success and then keeps the latest ad, as nothing here clears it after display.
     */
    public static com.mopub.nativeads.NativeAd mopNative;
    /**
     * Result arrives asynchronously in mopNative; a failure is only logged, so mopNative keeps
     * whatever ad it held before.
     */
    public static void loadMopubNative(final Context context) {

        // While a purchase is in progress no loader is built and mopNative is left as it is.
        if (!InAppDialog.isInAppPurchasing) {

            // Only the reference is dropped; the previous loader is not destroyed here.
            if (moPubNative != null) {
                moPubNative = null;
            }

            // The listener stores the ad for later inflation instead of rendering it on arrival.
            moPubNative = new MoPubNative(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    // Overwrites any earlier stored ad, whichever of the two registered renderers
                    // it will use.
                    mopNative = nativeAd;
                    Log.d("MOPUB_AD_NATIVE", "onNativeLoad:");

                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // No retry; the slot waits for the next call to loadMopubNative.
                    Log.d("MOPUB_AD_NATIVE", "onNativeFail:" + errorCode);
                }
            });


            // Only the exact stored value "bcta" selects the hctr layouts; any other value of
            // FB_CTA_INNER selects the lctr set.
            if(PowerPreference.getDefaultFile().getString("FB_CTA_INNER").equals("bcta")) {
                // Maps the layout's view IDs onto the ad's title, body, main image, icon, call to
                // action and privacy icon, which the static renderer fills in.
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_new_inner_hctr)
                        .titleId(R.id.ad_headline_mopub_hctr)
                        .textId(R.id.ad_body_mopub_hctr)
                        .mainImageId(R.id.ad_media_mopub_hctr)
                        .iconImageId(R.id.ad_app_icon_mopub_hctr)
                        .callToActionId(R.id.ad_call_to_action_mopub_hctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                // Both renderers must be registered before makeRequest; the SDK renders each
                // returned ad with the registered renderer that supports it.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_native_hctr)
                                .titleId(R.id.ad_headline_fb_hctr)
                                .textId(R.id.ad_body_fb_hctr)
                                .mediaViewId(R.id.ad_media_fb_hctr)
                                .adIconViewId(R.id.ad_app_icon_fb_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr)
                                .callToActionId(R.id.ad_call_to_action_fb_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr)
                                .build();

                // Handles ads served through the Facebook network with its own layout and IDs.
                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNative.registerAdRenderer(facebookAdRenderer);

            }else {

                // Same fields as the hctr branch; only the layouts and view IDs differ.
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_new_inner_lctr)
                        .titleId(R.id.ad_headline_mopub_lctr)
                        .textId(R.id.ad_body_mopub_lctr)
                        .mainImageId(R.id.ad_media_mopub_lctr)
                        .iconImageId(R.id.ad_app_icon_mopub_lctr)
                        .callToActionId(R.id.ad_call_to_action_mopub_lctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_native_lctr)
                                .titleId(R.id.ad_headline_fb_lctr)
                                .textId(R.id.ad_body_fb_lctr)
                                .mediaViewId(R.id.ad_media_fb_lctr)
                                .adIconViewId(R.id.ad_app_icon_fb_lctr)
                                .callToActionId(R.id.ad_call_to_action_fb_lctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_lctr)
                                .build();

                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNative.registerAdRenderer(facebookAdRenderer);

            }
            // Request fires only after both renderers are in place.
            moPubNative.makeRequest();

        }
    }

    /**
     * Separate loader for the dialog slot, so its requests do not replace the inner or splash
     * loaders.
     */
    public static MoPubNative moPubNativeDialog;
    /**
     * Ad waiting for inflate_MopubDialog; set on each successful load, never cleared here.
     */
    public static com.mopub.nativeads.NativeAd mopNativedialog;
    /**
     * Same flow as loadMopubNative, except that it stores into mopNativedialog and takes the
     * layout choice from FB_CTA_SPLASH.
     */
    public static void loadMopubdialog(final Context context) {

        if (!InAppDialog.isInAppPurchasing) {

            // Drops the old reference without destroying the previous loader.
            if (moPubNativeDialog != null) {
                moPubNativeDialog = null;
            }

            moPubNativeDialog = new MoPubNative(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    // Stored for later display; the dialog view is built only when
                    // inflate_MopubDialog is called.
                    mopNativedialog = nativeAd;
                    Log.d("MOPUB_AD_NATIVE", "onNativeLoad:");

                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // Failure is only logged; mopNativedialog keeps its previous ad.
                    Log.d("MOPUB_AD_NATIVE", "onNativeFail:" + errorCode);
                }
            });


            // The dialog slot reads FB_CTA_SPLASH while still using the inner layouts; only the
            // exact value "bcta" picks the hctr set.
            if(PowerPreference.getDefaultFile().getString("FB_CTA_SPLASH").equals("bcta")){
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_new_inner_hctr)
                        .titleId(R.id.ad_headline_mopub_hctr)
                        .textId(R.id.ad_body_mopub_hctr)
                        .mainImageId(R.id.ad_media_mopub_hctr)
                        .iconImageId(R.id.ad_app_icon_mopub_hctr)
                        .callToActionId(R.id.ad_call_to_action_mopub_hctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                // Static renderer for the hctr inner layout, registered on the dialog loader.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNativeDialog.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_native_hctr)
                                .titleId(R.id.ad_headline_fb_hctr)
                                .textId(R.id.ad_body_fb_hctr)
                                .mediaViewId(R.id.ad_media_fb_hctr)
                                .adIconViewId(R.id.ad_app_icon_fb_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr)
                                .callToActionId(R.id.ad_call_to_action_fb_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr)
                                .build();

                // Facebook renderer for the same branch; both are needed before the request.
                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNativeDialog.registerAdRenderer(facebookAdRenderer);

            }else {
                // lctr inner layouts for any FB_CTA_SPLASH value other than "bcta".
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_new_inner_lctr)
                        .titleId(R.id.ad_headline_mopub_lctr)
                        .textId(R.id.ad_body_mopub_lctr)
                        .mainImageId(R.id.ad_media_mopub_lctr)
                        .iconImageId(R.id.ad_app_icon_mopub_lctr)
                        .callToActionId(R.id.ad_call_to_action_mopub_lctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNativeDialog.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_native_lctr)
                                .titleId(R.id.ad_headline_fb_lctr)
                                .textId(R.id.ad_body_fb_lctr)
                                .mediaViewId(R.id.ad_media_fb_lctr)
                                .adIconViewId(R.id.ad_app_icon_fb_lctr)
                                .callToActionId(R.id.ad_call_to_action_fb_lctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_lctr)
                                .build();

                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNativeDialog.registerAdRenderer(facebookAdRenderer);

            }
            // Request fires after both renderers are registered.
            moPubNativeDialog.makeRequest();

        }
    }

    /**
     * Loader for the list slot; kept apart so list reloads do not replace other slots.
     */
    public static MoPubNative moPubNativeRecycler;
    /**
     * Ad waiting for inflate_MopubRecycler; overwritten on each successful load.
     */
    public static com.mopub.nativeads.NativeAd mopNativerecycler;
    /**
     * Same flow as loadMopubNative, but with the recycler layouts and storing into
     * mopNativerecycler.
     */
    public static void loadRecyclerMopub(final Context context) {

        if (!InAppDialog.isInAppPurchasing) {

            // Old loader reference dropped, not destroyed.
            if (moPubNativeRecycler != null) {
                moPubNativeRecycler = null;
            }

            moPubNativeRecycler = new MoPubNative(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    // Stored rather than rendered; the list code inflates it later.
                    mopNativerecycler = nativeAd;
                    Log.d("MOPUB_AD_NATIVE", "onNativeLoad:");

                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.d("MOPUB_AD_NATIVE", "onNativeFail:" + errorCode);
                }
            });


            // Layout choice follows FB_CTA_INNER, the same key as the inner slot, so both slots
            // switch together.
            if(PowerPreference.getDefaultFile().getString("FB_CTA_INNER").equals("bcta")) {
                //mopub
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.recycler_mopub_hctr)
                        .titleId(R.id.mopub_native_title_recycler_hctr)
                        .textId(R.id.mopub_native_body_recycler_hctr)              //called body
                        .mainImageId(R.id.recycler_mopub_media_hctr)                         //called media
                        .iconImageId(R.id.ad_app_icon_mopub_recycler_hctr)
                        .callToActionId(R.id.mopub_native_call_to_action_recycler_hctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                // Static renderer for the hctr recycler layout.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNativeRecycler.registerAdRenderer(moPubStaticNativeAdRenderer);


                // Both recycler branches pass the same ad choices container ID; only the other IDs
                // differ between them.
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.recycler_fb_hctr)
                                .titleId(R.id.fb_native_title_recycler_hctr)
                                .textId(R.id.fb_native_body_recycler_hctr)
                                .mediaViewId(R.id.recycler_fb_media_hctr)
                                .adIconViewId(R.id.ad_app_icon_fb_recycler_hctr)
                                .callToActionId(R.id.fb_native_call_to_action_recycler_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_recycler)
                                .build();

                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNativeRecycler.registerAdRenderer(facebookAdRenderer);

            }else {
                
                // lctr recycler layouts, used for any value other than "bcta".
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.recycler_mopub_lctr)
                        .titleId(R.id.mopub_native_title_recycler_lctr)
                        .textId(R.id.mopub_native_body_recycler_lctr)              //called body
                        .mainImageId(R.id.recycler_mopub_media_lctr)                         //called media
                        .iconImageId(R.id.ad_app_icon_mopub_recycler_lctr)
                        .callToActionId(R.id.mopub_native_call_to_action_recycler_lctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNativeRecycler.registerAdRenderer(moPubStaticNativeAdRenderer);


                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.recycler_fb_lctr)
                                .titleId(R.id.fb_native_title_recycler_lctr)
                                .textId(R.id.fb_native_body_recycler_lctr)
                                .mediaViewId(R.id.recycler_fb_media_lctr)
                                .adIconViewId(R.id.ad_app_icon_fb_recycler_lctr)
                                .callToActionId(R.id.fb_native_call_to_action_recycler_lctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_recycler)
                                .build();

                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNativeRecycler.registerAdRenderer(facebookAdRenderer);
                
            }
            // Request fires after both renderers are in place.
            moPubNativeRecycler.makeRequest();

        }
    }

    /**
     * Second inner loader, so two inner ads can be held and shown at once.
     */
    public static MoPubNative moPubNative2;
    /**
     * Ad waiting for inflate_MopubInner2; overwritten on each successful load.
     */
    public static com.mopub.nativeads.NativeAd mopNative2;
    /**
     * Identical to loadMopubNative except that it uses moPubNative2 and mopNative2.
     */
    public static void loadMopubNative2(final Context context) {

        if (!InAppDialog.isInAppPurchasing) {

            // Old loader reference dropped, not destroyed.
            if (moPubNative2 != null) {
                moPubNative2 = null;
            }

            moPubNative2 = new MoPubNative(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    // Stored for later inflation.
                    mopNative2 = nativeAd;
                    Log.d("MOPUB_AD_NATIVE", "onNativeLoad:");

                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    Log.d("MOPUB_AD_NATIVE", "onNativeFail:" + errorCode);
                }
            });


            // Same FB_CTA_INNER choice as loadMopubNative, so both inner slots always use the same
            // layout set.
            if (PowerPreference.getDefaultFile().getString("FB_CTA_INNER").equals("bcta")) {
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_new_inner_hctr)
                        .titleId(R.id.ad_headline_mopub_hctr)
                        .textId(R.id.ad_body_mopub_hctr)
                        .mainImageId(R.id.ad_media_mopub_hctr)
                        .iconImageId(R.id.ad_app_icon_mopub_hctr)
                        .callToActionId(R.id.ad_call_to_action_mopub_hctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                // Static renderer for the hctr inner layout on the second loader.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative2.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_native_hctr)
                                .titleId(R.id.ad_headline_fb_hctr)
                                .textId(R.id.ad_body_fb_hctr)
                                .mediaViewId(R.id.ad_media_fb_hctr)
                                .adIconViewId(R.id.ad_app_icon_fb_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr)
                                .callToActionId(R.id.ad_call_to_action_fb_hctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr)
                                .build();

                // Facebook renderer for the same branch.
                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNative2.registerAdRenderer(facebookAdRenderer);

            } else {

                // lctr inner layouts for any other value.
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_new_inner_lctr)
                        .titleId(R.id.ad_headline_mopub_lctr)
                        .textId(R.id.ad_body_mopub_lctr)
                        .mainImageId(R.id.ad_media_mopub_lctr)
                        .iconImageId(R.id.ad_app_icon_mopub_lctr)
                        .callToActionId(R.id.ad_call_to_action_mopub_lctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative2.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.fb_native_lctr)
                                .titleId(R.id.ad_headline_fb_lctr)
                                .textId(R.id.ad_body_fb_lctr)
                                .mediaViewId(R.id.ad_media_fb_lctr)
                                .adIconViewId(R.id.ad_app_icon_fb_lctr)
                                .callToActionId(R.id.ad_call_to_action_fb_lctr)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_lctr)
                                .build();

                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNative2.registerAdRenderer(facebookAdRenderer);

            }
            // Request fires after both renderers are registered.
            moPubNative2.makeRequest();

        }
    }

    /**
     * Splash variant: renders the ad into mopub_frame as soon as it arrives instead of storing it.
     * It reuses moPubNative, so it and loadMopubNative replace each other's loader. ad_holder is
     * shown on success and hidden on failure.
     */
    public static void loadMopubspalsh(final Context context, final FrameLayout mopub_frame, final CardView ad_holder) {

        if (!InAppDialog.isInAppPurchasing) {

            // Replaces whatever loader loadMopubNative left in the shared field.
            if (moPubNative != null) {
                moPubNative = null;
            }

            // The callbacks capture the passed frame and card, so they update the views given to
            // this particular call.
            moPubNative = new MoPubNative(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    // The card is made visible before the view is attached, so the ad appears as
                    // soon as it is added.
                    ad_holder.setVisibility(View.VISIBLE);
                    // inflate_Mopub adds the view without clearing the frame first.
                    inflate_Mopub(context,mopub_frame,nativeAd);
                    Log.d("MOPUB_AD_NATIVE", "onNativeLoad:");

                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    // Last network in the splash chain, so the card is hidden with no further
                    // retry.
                    ad_holder.setVisibility(View.GONE);
                    Log.d("MOPUB_AD_NATIVE", "onNativeFail:" + errorCode);
                }
            });


            // The splash layout set is chosen by FB_CTA_SPLASH; only "bcta" picks hctr.
            if(PowerPreference.getDefaultFile().getString("FB_CTA_SPLASH").equals("bcta")) {


                // Splash static layout; its call-to-action ID differs from the Facebook splash ID
                // that inflate_Mopub tints.
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_splash_hctr)
                        .titleId(R.id.mopub_native_ad_title_hctr)
                        .textId(R.id.mopub_native_ad_text_hctr)
                        .mainImageId(R.id.mopub_native_ad_main_imageview_hctr)
                        .iconImageId(R.id.mopub_native_ad_icon_hctr)
                        .callToActionId(R.id.mopub_native_ad_cta_hctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);


                // inflate_Mopub looks up native_ad_call_to_action_hctr_splash from this layout to
                // tint the button.
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_hctr)
                                .titleId(R.id.native_ad_title_hctr_splash)
                                .textId(R.id.native_ad_body_hctr_splash)
                                .mediaViewId(R.id.native_ad_media_hctr_splash)
                                .adIconViewId(R.id.native_ad_icon_hctr_splash)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container_hctr_splash)
                                .callToActionId(R.id.native_ad_call_to_action_hctr_splash)
                                .build();

                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNative.registerAdRenderer(facebookAdRenderer);

            }else {


                // lctr splash static layout, used for any value other than "bcta".
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_splash_lctr)
                        .titleId(R.id.mopub_native_ad_title_lctr)
                        .textId(R.id.mopub_native_ad_text_lctr)
                        .mainImageId(R.id.mopub_native_ad_main_imageview_lctr)
                        .iconImageId(R.id.mopub_native_ad_icon_lctr)
                        .callToActionId(R.id.mopub_native_ad_cta_lctr)
                        .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                        .build();
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Register the Facebook renderer
                final FacebookAdRenderer.FacebookViewBinder facebookViewBinder =
                        new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_lctr)
                                .titleId(R.id.native_ad_title_lctr_splash)
                                .textId(R.id.native_ad_body_lctr_splash)
                                .mediaViewId(R.id.native_ad_media_lctr_splash)
                                .adIconViewId(R.id.native_ad_icon_lctr_splash)
                                .adChoicesRelativeLayoutId(R.id.adchoices_container)
                                .callToActionId(R.id.native_ad_call_to_action_lctr_splash)
                                .build();

                // Facebook renderer for the lctr splash layout; its call-to-action ID is the one
                // inflate_Mopub tints in this branch.
                final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);
                moPubNative.registerAdRenderer(facebookAdRenderer);

            }
            // Request fires after both renderers are registered.
            moPubNative.makeRequest();

        }
    }




    /**
     * Splash loader for Google native ads. It checks the shared request cap, stores the loaded ad
     * in admobNative and, in onAdLoaded, shows admob_frame and renders the ad there. On the first
     * failure it switches to mopub_frame and starts the MoPub splash load instead.
     */
    public static void load_admob_native(final Context context, final FrameLayout admob_frame,final FrameLayout mopub_frame, final CardView ad_holder){


        if(!InAppDialog.isInAppPurchasing) {

            // Only the reference is cleared; the destroy in the callback below catches just an ad
            // stored after this point.
            if (admobNative != null) {
                admobNative = null;
            }
            // Example: with REQUEST_NATIVE unset the limit is 1, so the first call with a count of
            // 0 passes and raises it to 1, and every later call of either Google loader takes the
            // else branch.
            if (request_counter < PowerPreference.getDefaultFile().getInt("REQUEST_NATIVE", 1)) {
                request_counter += 1;
                Log.d("REQUEST_NATIVE", "load_admob_native:" + request_counter);
                // The ad unit ID is read from the SM_Admob_Native preference.
                AdLoader.Builder builder = new AdLoader.Builder(context, PowerPreference.getDefaultFile().getString("SM_Admob_Native"));
                // onAdLoaded below renders whatever admobNative holds, so the ad has to be stored
                // here.
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd admobNative) {


                                // Releases the ad being replaced so it does not keep holding
                                // resources.
                                if (Native_Ads_All.admobNative != null) {
                                    Native_Ads_All.admobNative.destroy();
                                }
                                ad_holder.setVisibility(View.VISIBLE);
                                Native_Ads_All.admobNative = admobNative;
                            }
                        });
                // Video assets start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                builder.withNativeAdOptions(adOptions);

                // The listener drives the frame switching between the two networks.
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Only the first Google failure in the process falls back to MoPub; after
                        // that, failures leave the views as they are.
                        if (!tag_splash) {

                            // The frames are switched before the MoPub request, so the fallback ad
                            // lands in the visible frame.
                            ad_holder.setVisibility(View.VISIBLE);
                            admob_frame.setVisibility(View.GONE);
                            mopub_frame.setVisibility(View.VISIBLE);


                            // Set before the fallback starts, so no later failure starts a second
                            // one.
                            tag_splash = true;
                              loadMopubspalsh(context,mopub_frame,ad_holder);

                        }


                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }


                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();



                        // Hides the MoPub frame in case an earlier fallback had shown it.
                        mopub_frame.setVisibility(View.GONE);
                        admob_frame.setVisibility(View.VISIBLE);
                        ad_holder.setVisibility(View.VISIBLE);
                        // Always uses the hctr splash layout, whatever FB_CTA_SPLASH holds.
                        inflateAdmob_sp_hctr(context,admobNative,admob_frame);


                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                    }
                }).build();
                // Sends the request; the results come back through the listeners above.
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
              // Over the cap the Google request is skipped, the MoPub splash load runs directly
              // and tag_splash is left unchanged.
              loadMopubspalsh(context,admob_frame,ad_holder);
            }
        }    }



    /**
     * Background load into admobNative2 under the same shared cap. Each impression of the loaded
     * ad calls this method again, so ads keep refreshing until request_counter reaches
     * REQUEST_NATIVE.
     */
    public static  void load_native_admob2(final Context context){

        if (!InAppDialog.isInAppPurchasing) {

            // Only the reference is cleared; no ad is destroyed here.
            if (admobNative2 != null) {
                admobNative2 = null;
            }
            // Example with REQUEST_NATIVE = 2: the splash load used 1, this call passes at 1 and
            // sets 2, and the reload after the next impression finds 2 < 2 false and logs
            // completion.
            if (request_counter < PowerPreference.getDefaultFile().getInt("REQUEST_NATIVE", 1)) {
                request_counter += 1;
                Log.d("REQUEST_NATIVE", "load_admob_native:" + request_counter);
                AdLoader.Builder builder = new AdLoader.Builder(context, PowerPreference.getDefaultFile().getString("SM_Admob_Native"));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {
                                // Destroys an ad stored since the reference was cleared before
                                // replacing it.
                                if (admobNative2 != null) {
                                    admobNative2.destroy();
                                }

                                // Nothing here renders admobNative2; it waits for display code
                                // elsewhere.
                                admobNative2 = ad;
                            }
                        });
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Logs the error and does not retry.
                        Log.d("ADMOB_NATIVE", "onAdFailedToLoad:" + loadAdError);
                        // Added on top of the increment made before the request, so a failed
                        // request takes two from the allowance; with a cap of 3, one failure and
                        // one success use it all.
                        request_counter++;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d("ADMOB_NATIVE", "onAdClosed: ");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("ADMOB_NATIVE", "onAdLoaded:");

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // Recursive reload on each impression; the request cap is what ends the
                        // chain.
                        load_native_admob2(context);



                    }
                }).build();
                // Sends the request; results arrive through the listeners above.
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // Cap reached: nothing is requested and admobNative2 stays null after the clear
                // above.
                Log.d("REQUEST_NATIVE", "REQUEST COUNT COMPLETE");
            }
        }
    }


    /**
     * Builds the view for a MoPub splash ad and adds it to the frame. The binder passed is built
     * from 0 with no IDs; the layout and bindings come from the renderer registered before the
     * request. The empty event listener means the splash slot does not reload after an impression,
     * unlike the other inflate methods.
     */
    public static void inflate_Mopub(Context context, final FrameLayout unified_native_ad, com.mopub.nativeads.NativeAd nativeAd ){

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // With a null convertView a new view is created on every call.
        View adView = adapterHelper.getAdView(null, unified_native_ad, nativeAd, new ViewBinder.Builder(0).build());
        nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {


            }

            @Override
            public void onClick(View view) {

            }
        });

        // Existing children of the frame are kept, so each call adds one more view.
        unified_native_ad.addView(adView);


        // Looks up only the Facebook splash call-to-action IDs. An ad drawn with the static splash
        // layout, whose button has a different ID, can return null here, which the null checks
        // allow for.
        if(PowerPreference.getDefaultFile().getString("FB_CTA_SPLASH").equals("bcta")){

            Button b= adView.findViewById(R.id.native_ad_call_to_action_hctr_splash);
            if(b!=null) {
                // Color.parseColor throws IllegalArgumentException for a malformed string;
                // "#000000" is used only when FB_CTA_COLOR is absent.
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }

        }else {
            Button b= adView.findViewById(R.id.native_ad_call_to_action_lctr_splash);
            if(b!=null){
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }
        }

    }


    /**
     * Displays mopNative-style inner ads; the impression callback refills the inner slot by
     * calling loadMopubNative.
     */
    public static void inflate_MopubInner(Context context, final FrameLayout unified_native_ad, com.mopub.nativeads.NativeAd nativeAd ){

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        View adView = adapterHelper.getAdView(null, unified_native_ad, nativeAd, new ViewBinder.Builder(0).build());
        nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

                // Starts the next load as soon as this ad is counted as seen, so a fresh ad is
                // ready for the next screen.
                loadMopubNative(context);


            }

            @Override
            public void onClick(View view) {

            }
        });

        // The frame is not cleared first, so callers that reuse a frame must remove old views
        // themselves.
        unified_native_ad.addView(adView);


        // Tints the Facebook inner button that matches the FB_CTA_INNER layout choice; a
        // static-layout ad has no view with this ID, so the lookup is null-checked.
        if(PowerPreference.getDefaultFile().getString("FB_CTA_INNER").equals("bcta")){

            Button b= adView.findViewById(R.id.ad_call_to_action_fb_hctr);
            if(b!=null) {
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }

        }else {
            Button b= adView.findViewById(R.id.ad_call_to_action_fb_lctr);
            if(b!=null){
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }
        }

    }

    /**
     * Same as inflate_MopubInner but refills the second inner slot through loadMopubNative2.
     */
    public static void inflate_MopubInner2(Context context, final FrameLayout unified_native_ad, com.mopub.nativeads.NativeAd nativeAd ){

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        View adView = adapterHelper.getAdView(null, unified_native_ad, nativeAd, new ViewBinder.Builder(0).build());
        nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

                // Refills mopNative2 once this ad has made an impression.
                loadMopubNative2(context);


            }

            @Override
            public void onClick(View view) {

            }
        });

        unified_native_ad.addView(adView);


        // Same tint logic as inflate_MopubInner, with the same null check.
        if(PowerPreference.getDefaultFile().getString("FB_CTA_INNER").equals("bcta")){

            Button b= adView.findViewById(R.id.ad_call_to_action_fb_hctr);
            if(b!=null) {
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }

        }else {
            Button b= adView.findViewById(R.id.ad_call_to_action_fb_lctr);
            if(b!=null){
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }
        }

    }

    /**
     * Dialog display; the impression callback starts loadMopubdialog to refill mopNativedialog.
     */
    public static void inflate_MopubDialog(Context context, final FrameLayout unified_native_ad, com.mopub.nativeads.NativeAd nativeAd ){

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        View adView = adapterHelper.getAdView(null, unified_native_ad, nativeAd, new ViewBinder.Builder(0).build());
        nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

                // Reloads the dialog slot after each impression.
                loadMopubdialog(context);


            }

            @Override
            public void onClick(View view) {

            }
        });

        unified_native_ad.addView(adView);


        // Chooses the button ID from FB_CTA_SPLASH; a null lookup just skips the tint.
        if(PowerPreference.getDefaultFile().getString("FB_CTA_SPLASH").equals("bcta")){

            Button b= adView.findViewById(R.id.native_ad_call_to_action_hctr_splash);
            if(b!=null) {
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }

        }else {
            Button b= adView.findViewById(R.id.native_ad_call_to_action_lctr_splash);
            if(b!=null){
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }
        }

    }

    /**
     * List-item display; the impression callback refills the recycler slot through
     * loadRecyclerMopub.
     */
    public static void inflate_MopubRecycler(Context context, final FrameLayout unified_native_ad, com.mopub.nativeads.NativeAd nativeAd ){

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        View adView = adapterHelper.getAdView(null, unified_native_ad, nativeAd, new ViewBinder.Builder(0).build());
        nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

                // Reloads the list slot after each impression.
                loadRecyclerMopub(context);


            }

            @Override
            public void onClick(View view) {

            }
        });

        unified_native_ad.addView(adView);


        // Tints the Facebook recycler button for the FB_CTA_INNER layout choice.
        if(PowerPreference.getDefaultFile().getString("FB_CTA_INNER").equals("bcta")){

            Button b= adView.findViewById(R.id.fb_native_call_to_action_recycler_hctr);
            if(b!=null) {
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }

        }else {
            Button b= adView.findViewById(R.id.fb_native_call_to_action_recycler_lctr);
            if(b!=null){
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("FB_CTA_COLOR", "#000000"))));
            }
        }

    }


    /**
     * Binds a Google native ad into the lctr layout. The order is inflate, attach, register each
     * asset view, fill it or make it INVISIBLE when the asset is null, and then call setNativeAd,
     * so the SDK takes over views that are already filled in.
     */
    public static void inflateAdmobe_lctr(Context context, NativeAd nativeAd, FrameLayout unified_native_ad) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.admob_native_new_lctr, null);

        // Clears the frame first, so repeated calls replace the previous ad view instead of
        // stacking.
        unified_native_ad.removeAllViews();
        unified_native_ad.addView(adView);

        MediaView mediaView = adView.findViewById(R.id.ad_media_admob_lctr);
        // The MediaView is registered and left for the SDK to fill; no media asset is read here.
        adView.setMediaView(mediaView);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon_admob_lctr));
        adView.setBodyView(adView.findViewById(R.id.ad_body_admob_lctr));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_admob_lctr));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_admob_lctr));


        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when an
        // asset is missing.
        if (nativeAd.getBody() == null) {
            if (adView != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView != null) {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }
        }


        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            adView.getHeadlineView().setVisibility(View.VISIBLE);
        }


        // The call-to-action view is cast to Button, so the layout must use a Button at this ID.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        // Some ads have no icon; hiding the view avoids showing an empty image slot.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Called after all assets are set, which ties clicks and impressions to the filled-in
        // views.
        adView.setNativeAd(nativeAd);


        // The tint comes from ADMOB_CTA_COLOR, separate from the Facebook color key.
        Button b = adView.findViewById(R.id.ad_call_to_action_admob_lctr);
        if (b != null) {
            b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("ADMOB_CTA_COLOR", "#000000"))));
        }

    }

    /**
     * Same binding sequence as inflateAdmobe_lctr with the hctr splash layout; onAdLoaded in
     * load_admob_native calls it.
     */
    public static void inflateAdmob_sp_hctr(Context context, NativeAd nativeAd, FrameLayout unified_native_ad) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.admob_native_hctr, null);

        // Replaces any ad view already in the frame.
        unified_native_ad.removeAllViews();
        unified_native_ad.addView(adView);

        MediaView mediaView = adView.findViewById(R.id.ad_media_admob_hctr_splash);
        adView.setMediaView(mediaView);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon_admob_hctr_splash));
        adView.setBodyView(adView.findViewById(R.id.ad_body_admob_hctr_splash));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_admob_hctr_splash));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_admob_hctr_splash));


        // A missing body hides the text view but keeps its space.
        if (nativeAd.getBody() == null) {
            if (adView != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView != null) {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }
        }


        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            adView.getHeadlineView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Registered after the assets are set, as in the lctr variant.
        adView.setNativeAd(nativeAd);


        // Same ADMOB_CTA_COLOR tint as the other Google layouts.
        Button b = adView.findViewById(R.id.ad_call_to_action_admob_hctr_splash);
        if (b != null) {
            b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("ADMOB_CTA_COLOR", "#000000"))));
        }

    }


    /**
     * List-item variant of the same binding sequence; it always uses the hctr recycler layout.
     */
    public static void inflate_recycler_admob(Context context, NativeAd nativeAd, FrameLayout unified_native_ad) {

        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.recycler_admob_native_hctr, null);

        // Clears the recycled frame so the item holds one ad view.
        unified_native_ad.removeAllViews();
        unified_native_ad.addView(adView);

        MediaView mediaView = adView.findViewById(R.id.recycler_admob_media_hctr);
        adView.setMediaView(mediaView);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon_admob_recycler_hctr));
        adView.setBodyView(adView.findViewById(R.id.admobe_native_body_recycler_hctr));
        adView.setHeadlineView(adView.findViewById(R.id.admob_native_title_recycler_hctr));
        adView.setCallToActionView(adView.findViewById(R.id.admon_native_call_to_action_recycler_hctr));


        if (nativeAd.getBody() == null) {
            if (adView != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView != null) {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }
        }


        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            adView.getHeadlineView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Registers the filled-in views with the SDK as the last binding step.
        adView.setNativeAd(nativeAd);


        // Tints the list call-to-action with ADMOB_CTA_COLOR.
        Button b = adView.findViewById(R.id.admon_native_call_to_action_recycler_hctr);
        if (b != null) {
            b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PowerPreference.getDefaultFile().getString("ADMOB_CTA_COLOR", "#000000"))));
        }

    }

}
