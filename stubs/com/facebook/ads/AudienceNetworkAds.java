// Stand-in for Facebook Audience Network's AudienceNetworkAds: the SDK can't be had here. The app only
// initializes it; Facebook ads would come through MoPub's mediation, which the MoPub stand-ins cover.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
