package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.info.videocall.randomvideo.CommonJagya.MainAppController;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the realtime database client and its references (the database server can't be
 * had here): a() is the database, b() its root, a(child) a path below, a(listener) reads the node
 * once through the database's REST interface (URL.json) and answers on the main looper. The URL is
 * the string resource firebase_database_url, or the system property firebase.database.url. A
 * missing node reaches the listener as a snapshot that does not exist; a server that does not
 * answer reaches its error.
 */
public class cet {
    private final String path;

    private cet(String path) {
        this.path = path;
    }

    public static cet a() {
        return new cet("");
    }

    public cet b() {
        return this;
    }

    public cet a(String child) {
        return new cet(path.isEmpty() ? child : path + "/" + child);
    }

    public void a(final cey listener) {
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
            final ceo snapshot = error != null ? null : new ceo(node);
            final cep failure = new cep(error);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (snapshot != null) {
                    listener.a(snapshot);
                } else {
                    listener.a(failure);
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
