package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.info.videocall.randomvideo.CommonJagya.MainAppController;
import com.info.videocall.randomvideo.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the realtime database's references (Firebase Database is not served, and its
 * server can't be had here): a child is a path below, and a single-value listener reads the node
 * once through the database's REST interface (URL.json) and answers on the main looper. The URL is
 * the string resource firebase_database_url, or the system property firebase.database.url. A
 * missing node reaches the listener as a snapshot that does not exist; a server that does not
 * answer reaches its error.
 */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * No check of the child name here; Firebase throws DatabaseException for a name with '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference child(String child) {
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Thread(() -> {
            JsonElement node = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path + ".json").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    node = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                error = e.toString();
            }
            final DataSnapshot snapshot = error != null ? null : new DataSnapshot(node);
            final DatabaseError failure = new DatabaseError(error);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (snapshot != null) {
                    listener.onDataChange(snapshot);
                } else {
                    listener.onCancelled(failure);
                }
            });
        }).start();
    }

    private static String baseUrl() {
        // The real client takes the app's context when the app starts.
        Context app = MainAppController.getContext();
        return System.getProperty("firebase.database.url", app.getString(R.string.firebase_database_url));
    }
}
