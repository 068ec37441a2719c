// Stand-in for the MoPub SDK entry point (com.mopub.common.MoPub): the SDK and its ad server can't
// be had here. Initialization always finishes, later, on the main looper; there is no consent manager.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    /** Set only by tests: while true, every MoPub ad request (banner, interstitial, native) fails. */
    public static boolean failRequests = false;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationFinished());
    }

    /** No consent manager here; callers null-check. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return null;
    }
}
