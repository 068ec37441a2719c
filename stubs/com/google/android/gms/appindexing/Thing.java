// Stand-in for Google Play services' App Indexing Thing: the library and Google's indexing service can't be had
// here. It only becomes an Action's object, which nothing reads, so nothing of it is kept.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private Thing() {
    }

    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
