// Stand-in for MoPub's NativeErrorCode: the MoPub SDK can't be had here. The reasons the stand-in
// MoPubNative gives when a request fails.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    MISSING_AD_UNIT_ID
}
