// Stand-in for Google Play Billing's SkuDetails: the library can't be had here. A product the billing stand-in's
// store knows; only a test's call puts one there (BillingClient.testAddProduct).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String price;

    SkuDetails(String sku, String type, String title, String price) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
    }

    String getSku() {
        return sku;
    }

    String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
