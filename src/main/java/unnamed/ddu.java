package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp's client under the short name that ApiClientProvider gives it.
 */
public final class ddu {

    final OkHttpClient client;

    ddu(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The client's builder: connect, read and write timeouts, then build.
     */
    public static final class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public ddu a() {
            return new ddu(builder.build());
        }
    }
}
