// Stand-in for Google Play services' GoogleApiClient: the library and the Google services it connects to can't
// be had here. It only records whether it was connected, so the activity's connect and disconnect can be seen.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean connected;

    private GoogleApiClient() {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
