// Stand-in for Google Play services' App Indexing entry point: the library and Google's indexing service can't
// be had here. API is what the client is built with; AppIndexApi takes the start and end of an action and does
// nothing with them.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
