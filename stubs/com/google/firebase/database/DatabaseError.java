// Stand-in for Firebase Realtime Database's DatabaseError: the library can't be had here. Says why a read of the
// JSON database file was cancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
