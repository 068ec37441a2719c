// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api, the 4.x API shape): the
// library and the Play Store can't be had here. By default it answers unpaid: the connection reports the store
// unavailable (BILLING_UNAVAILABLE), no products are known and no purchases exist, so nothing can mark the app
// purchased. Only a test's own calls on the static test* methods below make the store answer OK, give it
// products and owned purchases, or complete a purchase. Answers come back on the main looper, as the real
// client's do; call testReset() between tests, since the store is static.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    // The store, set only by a test's calls.
    private static boolean storeAvailable;
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static BillingClient lastBuilt;
    private static SkuDetails lastLaunched;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            lastBuilt = new BillingClient(listener);
            return lastBuilt;
        }
    }

    private static int storeCode() {
        return storeAvailable ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(final BillingClientStateListener listener) {
        final BillingResult result = new BillingResult(storeCode());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result);
            }
        });
    }

    /** The products of the asked type that the store knows, in the order asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = new BillingResult(storeCode());
        final List<SkuDetails> found = new ArrayList<>();
        if (storeAvailable) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = products.get(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, found);
            }
        });
    }

    /** The owned purchases of the type: none unless a test gave the store some. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        if (storeAvailable) {
            for (Purchase purchase : purchases) {
                if (purchase.getSkuType().equals(skuType)) {
                    owned.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(owned);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = storeCode();
        if (storeAvailable) {
            Purchase purchase = findPurchase(params.getPurchaseToken());
            if (purchase == null) {
                code = BillingResponseCode.ITEM_NOT_OWNED;
            } else {
                purchase.setAcknowledged();
            }
        }
        final BillingResult result = new BillingResult(code);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Records the product whose purchase flow was asked for; the purchase is only completed by a test's call. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (storeAvailable) {
            lastLaunched = params.getSkuDetails();
        }
        return new BillingResult(storeCode());
    }

    private static Purchase findPurchase(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    // ----- Test-only store. Nothing in the program calls these. -----

    /** Makes the store answer OK (true) or BILLING_UNAVAILABLE (false, the default). */
    public static void testSetStoreAvailable(boolean available) {
        storeAvailable = available;
    }

    /** Gives the store a product of the type (SkuType.INAPP or SkuType.SUBS). */
    public static void testAddProduct(String skuType, String sku, String title, String price) {
        products.put(sku, new SkuDetails(sku, skuType, title, price));
    }

    /** Gives the store a purchase already owned, in state PURCHASED. */
    public static Purchase testAddOwnedPurchase(String skuType, String sku, String purchaseToken, boolean acknowledged) {
        Purchase purchase = new Purchase(skuType, sku, purchaseToken, acknowledged);
        purchases.add(purchase);
        return purchase;
    }

    /**
     * Completes a purchase of the product, as if the user paid: the purchase (PURCHASED, not yet acknowledged)
     * becomes owned and is delivered, on the main looper, to the PurchasesUpdatedListener of the last built client.
     */
    public static Purchase testCompletePurchase(String skuType, String sku, String purchaseToken) {
        if (lastBuilt == null) {
            throw new IllegalStateException("No BillingClient has been built");
        }
        final PurchasesUpdatedListener listener = lastBuilt.listener;
        final Purchase purchase = testAddOwnedPurchase(skuType, sku, purchaseToken, false);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return purchase;
    }

    /** The sku whose purchase flow was launched last, or null. */
    public static String testLastLaunchedSku() {
        return lastLaunched == null ? null : lastLaunched.getSku();
    }

    /** Back to the default: store unavailable, no products, no purchases, nothing launched. */
    public static void testReset() {
        storeAvailable = false;
        products.clear();
        purchases.clear();
        lastBuilt = null;
        lastLaunched = null;
    }
}
