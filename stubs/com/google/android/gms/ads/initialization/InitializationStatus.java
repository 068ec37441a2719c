// Stand-in for Google Mobile Ads' InitializationStatus: the SDK can't be had here. Only the type the
// completion callback receives.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
