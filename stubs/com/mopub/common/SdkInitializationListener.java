// Stand-in for MoPub's SdkInitializationListener: the MoPub SDK can't be had here.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
