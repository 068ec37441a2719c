// Stand-in for Google Play Billing's BillingResult: the library can't be had here. The response code of one of
// the billing stand-in's answers.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
