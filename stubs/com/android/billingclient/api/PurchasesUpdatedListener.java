// Stand-in for Google Play Billing's PurchasesUpdatedListener: the library can't be had here. Told of purchases
// completed through the store, which in the stand-in only a test's call does (BillingClient.testCompletePurchase).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
