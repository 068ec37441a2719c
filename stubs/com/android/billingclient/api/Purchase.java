// Stand-in for Google Play Billing's Purchase: the library can't be had here. A purchase the billing stand-in's
// store owns; only a test's call puts one there (see BillingClient's test* methods).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String skuType;
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;
    private boolean acknowledged;

    Purchase(String skuType, String sku, String purchaseToken, boolean acknowledged) {
        this.skuType = skuType;
        this.skus.add(sku);
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    String getSkuType() {
        return skuType;
    }

    void setAcknowledged() {
        acknowledged = true;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
