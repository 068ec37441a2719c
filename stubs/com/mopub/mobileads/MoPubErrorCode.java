// Stand-in for MoPub's MoPubErrorCode: the MoPub SDK can't be had here. The reasons the stand-ins
// give when a request fails.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    MISSING_AD_UNIT_ID
}
