// Stand-in for Firebase Realtime Database's ValueEventListener: the library can't be had here. Told the node
// read, or why there is none.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
