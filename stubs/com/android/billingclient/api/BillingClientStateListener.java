// Stand-in for Google Play Billing's BillingClientStateListener: the library can't be had here. Told how the
// connection to the store came out.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
