// Stand-in for Google Mobile Ads' AdRequest and its Builder: the SDK can't be had here. The program
// builds empty requests.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
