// Replacement for Firebase Realtime Database's DatabaseReference: no registry here serves the library. A single
// read takes the node at the reference's slash-separated path from the JSON file named by the system property
// firebase.database.file and hands it to onDataChange; when the property is unset, or the file or the node is
// missing, onCancelled is called instead. The file is read when the listener is added; the listener is called back
// on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private static final String FILE_PROPERTY = "firebase.database.file";

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        DataSnapshot node = null;
        String problem;
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            problem = "No database: the property " + FILE_PROPERTY + " is not set";
        } else {
            try {
                node = new DataSnapshot(null, new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))).child(path);
                problem = node.getValue() == null ? "No node at " + path + " in " + file : null;
            } catch (IOException | JSONException e) {
                problem = "Can't read the database " + file + ": " + e;
            }
        }
        final DataSnapshot snapshot = node;
        final DatabaseError error = problem == null ? null : new DatabaseError(problem);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onDataChange(snapshot);
                } else {
                    listener.onCancelled(error);
                }
            }
        });
    }
}
