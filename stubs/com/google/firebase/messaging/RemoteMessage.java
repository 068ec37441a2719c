// Stand-in for Firebase Messaging's RemoteMessage: the library can't be had here. Holds a push message's data
// map; the public constructor lets the host build the message it delivers.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
