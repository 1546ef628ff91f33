/*
 * Lazily builds a Retrofit client on the first call and returns the cached instance on later
 * calls, so service interfaces such as VideoApi can be created from it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientProvider {
    private static Retrofit apiClient;


    public static Retrofit getApiClient() {
        if (apiClient == null) {

            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            // The connect, read and write timeouts are each set to 100 seconds.
            okHttpClient.connectTimeout(100L, TimeUnit.SECONDS);
            okHttpClient.readTimeout(100L, TimeUnit.SECONDS);
            okHttpClient.writeTimeout(100L, TimeUnit.SECONDS);
            // The base URL comes from the video.api.url system property and falls back to the
            // built-in default; responses are parsed as JSON with Gson.
            apiClient = new Retrofit.Builder().
                    baseUrl(System.getProperty("video.api.url", "https://www.videoapp.example/")).

                    client(okHttpClient.build()).addConverterFactory(GsonConverterFactory.create()).build();
        }

        return apiClient;
    }
}
