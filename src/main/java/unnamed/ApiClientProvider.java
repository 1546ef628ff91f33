package unnamed;

import java.util.concurrent.TimeUnit;

public class ApiClientProvider {
    private static dhp apiClient;


    /**
     * Built on the first call and reused by every later caller.
     */
    public static dhp getApiClient() {
        if (apiClient == null) {

            ddu.a okHttpClient = new ddu.a();
            // The same 100-second limit is applied by all three builder calls.
            okHttpClient.a(100L, TimeUnit.SECONDS);
            okHttpClient.b(100L, TimeUnit.SECONDS);
            okHttpClient.c(100L, TimeUnit.SECONDS);
            apiClient = new dhp.a().
                    a(System.getProperty("video.api.url", "https://www.videoapp.example/")).

                    a(okHttpClient.a()).a(dhs.a()).a();
        }

        return apiClient;
    }
}
