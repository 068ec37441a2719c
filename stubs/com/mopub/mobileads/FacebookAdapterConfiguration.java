// Stand-in for the Facebook mediation adapter's configuration class in MoPub's package: the adapter
// can't be had here. The splash screen only passes its class name to SdkConfiguration.
package com.mopub.mobileads;

public class FacebookAdapterConfiguration {
}
