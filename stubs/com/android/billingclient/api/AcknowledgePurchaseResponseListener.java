// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: the library can't be had here. Told how
// an acknowledgement came out.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
