// Stand-in for MoPub's MoPubLog: the MoPub SDK can't be had here. Only the log level the splash
// screen names.
package com.mopub.common.logging;

public class MoPubLog {
    private MoPubLog() {
    }

    public enum LogLevel {
        DEBUG
    }
}
