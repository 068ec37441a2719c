/*
 * Sells the app's one-time and subscription products through the Play Billing client and keeps
 * ownership in a persisted IN_APP_PURCHASE preference, which is mirrored by isInAppPurchasing.
 * initializingBillingClient builds the shared static client and connects it. Once setup succeeds,
 * two product-detail queries fill the static SkuDetails and price fields, and checkPurchases
 * reconciles purchases the user already owns. The purchase dialogs read those fields, so their
 * prices and buttons depend on the asynchronous queries having returned. New or unacknowledged
 * purchases go through handlePurchase. A successful acknowledgement sets the flag and shows a
 * restart prompt, which releases native ad objects and relaunches the splash screen.
 */
package com.example.screen_mirroring.ad_manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.new_updated.SplashScreen;
import com.example.screen_mirroring.utils.App_Constant;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so every caller shares one billing client and one set of product details.
 * billingClient must be set by initializingBillingClient before checkPurchases, handlePurchase,
 * either detail query or any purchase button press, because each of them dereferences it.
 */
public class InAppDialog {

    /**
     * Replaced by each call to initializingBillingClient. The listener attached to it receives the
     * results of every billing flow launched from the dialogs.
     */
    public static BillingClient billingClient;

    /**
     * Loaded once at class initialization, defaulting to false. Each place below that writes true
     * to the preference then re-reads it into this field.
     */
    public static boolean isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE", false);

    /**
     * Filled only by the SkuDetails query callbacks and null until they return. Each purchase
     * button checks its entry for null before launching a flow.
     */
    public static SkuDetails item_info, item_info_subscription_monthly, item_info_subscription_yearly;
    /**
     * Localized price and title strings copied from the SkuDetails above; the dialogs copy the
     * prices into their text views when they open.
     */
    public static String item_price;
    public static String item_name;
    public static String item_price_yearly, item_price_monthly;

    ///////////////////////////////////////////Initializing Billing Client///////////////////////////////////////////////////////////
    public static void initializingBillingClient(Context context, Activity instanceActivity) {
        // enablePendingPurchases lets the library report purchases that are not yet paid. The
        // listener acts only on purchases in PURCHASED state, so pending ones are ignored until
        // they complete and are reported again.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
                // 0 is BillingResponseCode.OK. For any other code, such as the user cancelling the
                // flow, nothing is recorded.
                if (responseCode.getResponseCode() == 0) {
                    if (!purchases.isEmpty()) {

                        for (Purchase purchase : purchases) {
                            // Purchases that are already acknowledged are skipped so that each is
                            // acknowledged once. handlePurchase stores the flag only after the
                            // acknowledgement succeeds.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                handlePurchase(purchase, true);
                            }
                        }
                    }
                }
            }
        }).build();
        // startConnection is asynchronous, so the detail queries and the purchase check run later
        // from its setup callback, not when this method returns.
        connectGoogleplayBilling(context, instanceActivity);
    }

    ///////////////////////////////////////////Checking Purchase Status///////////////////////////////////////////////////////////
    public static void checkPurchases(Context context, Activity instanceActivity) {

        // queryPurchases returns synchronously, giving one result for one-time products and one
        // for subscriptions; this method is called from the billing setup callback once the client
        // is connected.
        Purchase.PurchasesResult questionSkuDetailsResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Purchase.PurchasesResult subscribesDetailsResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        // A null list leaves the stored flag as it was.
        if (questionSkuDetailsResult.getPurchasesList() != null) {
            if (questionSkuDetailsResult.getPurchasesList().size() > 0) {
                // Only the first purchase's first SKU is tested. If it is the lifetime product,
                // every purchase in the list is examined. Example: for the list [lifetime, X] both
                // entries are checked, while for [X, lifetime] neither is.
                if (questionSkuDetailsResult.getPurchasesList().get(0).getSkus().get(0).equals("sm_lifetime_purchase")) {

                    for (Purchase purchase : questionSkuDetailsResult.getPurchasesList()) {

                        // An unacknowledged purchase sets the flag at once and is then sent for
                        // acknowledgement; an acknowledged one only sets the flag. Other states,
                        // such as pending, change nothing.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                            PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                            isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                            handlePurchase(purchase, true);
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                            PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                            isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                        }
                    }
                }
            } else {
                // Writes false to the preference file only; the isInAppPurchasing field keeps
                // whatever value it already had.
                PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", false);
            }
        }
        if (subscribesDetailsResult.getPurchasesList() != null) {
            if (subscribesDetailsResult.getPurchasesList().size() > 0) {
                // Each subscription's first SKU is tested. When it is the monthly or yearly
                // product, the inner loop examines every subscription in the list using the same
                // state rules as the one-time block.
                for (int i = 0; i < subscribesDetailsResult.getPurchasesList().size(); i++) {
                    if (subscribesDetailsResult.getPurchasesList().get(i).getSkus().get(0).equals("sm_monthly_purchase")) {

                        for (Purchase purchase : subscribesDetailsResult.getPurchasesList()) {

                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                                isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                                handlePurchase(purchase, true);
                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                                PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                                isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                            }
                        }
                    } else if (subscribesDetailsResult.getPurchasesList().get(i).getSkus().get(0).equals("sm_yearly_purchase")) {
                        for (Purchase purchase : subscribesDetailsResult.getPurchasesList()) {

                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                                isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                                handlePurchase(purchase, true);
                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                                PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                                isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                            }
                        }
                    }
                }
            } else {
                PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", false);
            }
        }

    }

    ///////////////////////////////////////////// Acknowledge Purchase///////////////////////////////////////////////////////////
    public static void handlePurchase(Purchase purchase, boolean isAcknowledged) {
        // The acknowledgement is keyed by the purchase token, and its result arrives
        // asynchronously on the listener below, possibly off the UI thread.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // On OK the flag is stored as true and the restart prompt is shown. Any other code
                // stores false in the file.
                if (billingResult.getResponseCode() == 0) {
                    PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", true);
                    isInAppPurchasing = PowerPreference.getDefaultFile().getBoolean("IN_APP_PURCHASE");
                    // This runs from a billing callback, so showRestartdailoug posts its UI work
                    // to App_Constant.activity. That field must already hold a live activity,
                    // which the dialog methods below set.
                    showRestartdailoug();
                } else {
                    PowerPreference.getDefaultFile().putBoolean("IN_APP_PURCHASE", false);
                }
            }
        });
    }

    ///////////////////////////////////////////Connect Billing Client///////////////////////////////////////////////////////////

    public static void connectGoogleplayBilling(final Context context, final Activity instanceActivity) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // The details and purchases are fetched only when setup succeeds. The disconnect
                // callback is empty, so after a failed setup or a dropped connection the detail
                // fields stay as they were.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getProduct_detail();
                    getProduct_detail_subscription();
                    checkPurchases(context, instanceActivity);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }



    ///////////////////////////////////////////Geting Product detail///////////////////////////////////////////////////////////
    public static void getProduct_detail() {
        List<String> skuList = new ArrayList<>();
        // Asks for the single one-time product, so a successful response holds at most this one
        // entry.
        skuList.add("sm_lifetime_purchase");
        SkuDetailsParams.Builder Params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);

        // The reply comes asynchronously. Until then, item_info is null and the lifetime button
        // does nothing.
        billingClient.querySkuDetailsAsync(Params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // The first entry is used; with the one-SKU query, it is the lifetime
                            // product.
                            item_info = skuDetailsList.get(0);
                            item_name = item_info.getTitle();
                            item_price = item_info.getPrice();

                        }
                    }
                });
    }

    ///////////////////////////////////////////Geting Subscription detail///////////////////////////////////////////////////////////

    public static void getProduct_detail_subscription() {


        List<String> skuList = new ArrayList<>();
        // Both subscriptions are fetched in one query of type SUBS, separate from the one-time
        // query because each query accepts a single product type.
        skuList.add("sm_monthly_purchase");
        skuList.add("sm_yearly_purchase");
        SkuDetailsParams.Builder Params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS);

        billingClient.querySkuDetailsAsync(Params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                            // Logs how many subscription entries came back; the assignments below
                            // expect two.
                            Log.d("SUBSCRIPTION_LIST", "onSkuDetailsResponse: " + skuDetailsList.size());

                            // The yearly entry is taken from index 1 and the monthly entry from
                            // index 0. This requires the returned list to hold both products in
                            // that order.
                            item_info_subscription_yearly = skuDetailsList.get(1);
                            item_info_subscription_monthly = skuDetailsList.get(0);
                            item_price_yearly = item_info_subscription_yearly.getPrice();
                            item_price_monthly = item_info_subscription_monthly.getPrice();
                        }
                    }

                });
    }

    ///////////////////////////////////////////Show Resart Dailog///////////////////////////////////////////////////////////
    public static void showRestartdailoug() {
        // The work is posted to the stored activity's UI thread because this method is reached
        // from the acknowledgement callback.
        App_Constant.activity.runOnUiThread(new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(App_Constant.context);
                View view = App_Constant.activity.getLayoutInflater().inflate(R.layout.app_restart, null);
                builder.setView(view);
                TextView restart = view.findViewById(R.id.restart);
                final AlertDialog alertDialog = builder.create();
                // Color 0 is fully transparent, so only the inflated layout's own background shows
                // around the content.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first so it is not left attached to an activity
                        // that finishAffinity is about to close. The ad objects are then released
                        // before the splash screen starts the app again with the purchase flag
                        // set.
                        alertDialog.dismiss();
                        final Intent intent = new Intent(App_Constant.context, SplashScreen.class);
                        App_Constant.activity.finishAffinity();
                        instanceNull();
                        App_Constant.activity.startActivity(intent);
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Calls destroy on admobNative and admobNative2 and only clears the other four references.
     * After this, the restarted screens begin with no native ad objects left over. The null checks
     * keep destroy from being called on a missing ad.
     */
    public static void instanceNull() {
        if (Native_Ads_All.admobNative != null) {
            Native_Ads_All.admobNative.destroy();
            Native_Ads_All.admobNative = null;
        }
        if (Native_Ads_All.admobNative2 != null) {
            Native_Ads_All.admobNative2.destroy();
            Native_Ads_All.admobNative2 = null;
        }
        if (Native_Ads_All.mopNative != null) {
            Native_Ads_All.mopNative = null;
        }
        if (Native_Ads_All.mopNative2 != null) {
            Native_Ads_All.mopNative2 = null;
        }
        if (Native_Ads_All.mopNativerecycler != null) {
            Native_Ads_All.mopNativerecycler = null;
        }
        if (Native_Ads_All.mopNativedialog != null) {
            Native_Ads_All.mopNativedialog = null;
        }
    }

    //////////////////////////////////////// Popup Dailog for in app purchase//////////////////////////////////
    public static void InAppDialog(final Context context, final Activity activity) {
        // The context and activity are stored globally so that showRestartdailoug can later find a
        // UI thread and inflater when a purchase is acknowledged.
        App_Constant.activity = activity;
        App_Constant.context = context;
        // Theme_Light, together with the MATCH_PARENT window layout below, makes the dialog fill
        // the screen.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.in_app_dailog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        // With cancelling disabled, neither an outside touch nor the default back handling closes
        // the dialog; only the key listener and the close icon do.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    (arg0).dismiss();
                }
                // Returning false leaves the key event unconsumed, so default handling still runs
                // after the dismiss.
                return false;
            }
        });

        TextView product_price_txt = dialog.findViewById(R.id.product_price_txt);
        TextView yearly_subscription_text = dialog.findViewById(R.id.yearly_subscription);
        TextView monthly_subscription_text = dialog.findViewById(R.id.monthly_subscription);
        // The prices are copied once, when the dialog opens, and are not refreshed if the detail
        // queries finish while it is showing.
        monthly_subscription_text.setText(item_price_monthly);
        yearly_subscription_text.setText("After free trial of 3 days " + item_price_yearly + " will be charge yearly");

        product_price_txt.setText(item_price);

        RelativeLayout life_time_purchase = dialog.findViewById(R.id.life_time_purchase);
        RelativeLayout month_purchase = dialog.findViewById(R.id.monthly_subscription_lay);
        RelativeLayout year_purchase = dialog.findViewById(R.id.yearly_subscription_lay);

        // Each purchase button launches a flow only when its SkuDetails has loaded. The purchase
        // result goes to the PurchasesUpdatedListener set in initializingBillingClient, not to
        // this dialog.
        year_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_info_subscription_yearly != null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(item_info_subscription_yearly).build());
                }
            }
        });
        month_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_info_subscription_monthly != null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(item_info_subscription_monthly).build());
                }
            }
        });

        ImageView pro_cancel = dialog.findViewById(R.id.pro_cancel);

        pro_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        life_time_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_info != null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(item_info).build());
                }
            }
        });
        dialog.show();

    }


    /**
     * Builds the same layout and purchase buttons as InAppDialog, with two differences. The back
     * key and the close icon call listener.dialog_dismiss() before dismissing. Showing the dialog
     * also resets App_Constant.inter_capping and sets App_Constant.inAppDialogInter. The listener
     * must be non-null, because both close paths call it.
     */
    public static void InAppDialogInter(final Context context, final Activity activity, InAppDialogDismissed listener) {

        App_Constant.activity = activity;
        App_Constant.context = context;

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.in_app_dailog, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The caller is notified before the dialog closes. A purchase button does not
                    // notify it, so the listener hears only user closes.
                    listener.dialog_dismiss();
                    (arg0).dismiss();
                }
                return false;
            }
        });

        TextView product_price_txt = dialog.findViewById(R.id.product_price_txt);
        TextView yearly_subscription_text = dialog.findViewById(R.id.yearly_subscription);
        TextView monthly_subscription_text = dialog.findViewById(R.id.monthly_subscription);
        monthly_subscription_text.setText(item_price_monthly);
        yearly_subscription_text.setText("After free trial of 3 days " + item_price_yearly + " will be charge yearly");


        product_price_txt.setText(item_price);

        RelativeLayout life_time_purchase = dialog.findViewById(R.id.life_time_purchase);
        RelativeLayout month_purchase = dialog.findViewById(R.id.monthly_subscription_lay);
        RelativeLayout year_purchase = dialog.findViewById(R.id.yearly_subscription_lay);

        year_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_info_subscription_yearly != null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(item_info_subscription_yearly).build());
                }
            }
        });
        month_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_info_subscription_monthly != null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(item_info_subscription_monthly).build());
                }
            }
        });

        ImageView pro_cancel = dialog.findViewById(R.id.pro_cancel);

        pro_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dialog_dismiss();
                dialog.dismiss();
            }
        });

        life_time_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_info != null) {
                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(item_info).build());
                }
            }
        });
        dialog.show();
        // Set only after show() returns: inter_capping restarts at 0 and inAppDialogInter records
        // that this variant was displayed.
        App_Constant.inter_capping = 0;
        App_Constant.inAppDialogInter = true;

    }


}
