/*
 * Runs the Retrofit client from ApiClientProvider against a local StubServer and checks what the
 * VideoApi calls return. The class-level setup starts the server, puts its URL into the
 * video.api.url system property and only then builds the client. The teardown stops the server
 * once all tests have run. The tests cover video lists, categories and languages, a call refused
 * with 400, and a call made with no server listening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.Response;
import stubserver.StubServer;

public class ApiClientProviderTest {

    private static VideoApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // Set before getApiClient is called, so the client is built only after the property holds
        // the server's URL.
        System.setProperty("video.api.url", StubServer.URL);
        api = ApiClientProvider.getApiClient().create(VideoApi.class);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void videosOfACategoryAndLanguage() throws Exception {
        Response<VideosResponse> response = api.getVideos("t", "pkg", 1, 1, "", "", "1").execute();
        assertTrue(response.isSuccessful());
        VideoModel first = response.body().getVideos().get(0);
        assertEquals("Morning Laugh", first.getTitle());
        assertEquals(107, first.getViews());
        // The expected link is built from StubServer.URL, so the file path must come back under
        // the server's own base address.
        assertEquals(StubServer.URL + "files/video1.mp4", first.getVideoUrl());
        assertEquals(2, response.body().getVideos().size());
        // the search, the type and the page narrow the list
        assertEquals("Tea Time", api.getVideos("t", "pkg", 0, 1, "tea", "", "").execute().body().getVideos().get(0).getTitle());
        assertEquals(3, api.getVideos("t", "pkg", 0, 1, "", "new", "").execute().body().getVideos().size());
        assertEquals(2, api.getVideos("t", "pkg", 0, 2, "", "", "").execute().body().getVideos().size());
    }

    @Test
    public void categoriesAndLanguages() throws Exception {
        CategoriesResponse categories = api.getVideoCategories("t", "pkg", "", "").execute().body();
        assertEquals("Funny", categories.getCategories().get(0).getName());
        LanguagesResponse languages = api.getLanguages("t", "pkg").execute().body();
        assertEquals(2, languages.getLanguages().get(1).getId());
    }

    @Test
    public void aCallWithoutTokenIsRefused() throws Exception {
        Response<LanguagesResponse> response = api.getLanguages("", "pkg").execute();
        assertFalse(response.isSuccessful());
        // Retrofit hands back an HTTP error as an unsuccessful Response rather than throwing, so
        // the 400 is read from the response code.
        assertEquals(400, response.code());
    }

    @Test(expected = IOException.class)
    public void aCallWithNothingListeningThrowsIOException() throws Exception {
        // With the server stopped, execute() fails at the connection, and that failure is the
        // IOException the test expects.
        StubServer.stop();
        try {
            api.getLanguages("t", "pkg").execute();
        } finally {
            // Restarted in finally because @BeforeClass starts the server only once per class;
            // without this, the tests that run later would find nothing listening.
            StubServer.start();
        }
    }
}
