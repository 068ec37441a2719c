// Stand-in for Google Mobile Ads' AdSize: the SDK can't be had here. Only the banner size the
// program uses.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
