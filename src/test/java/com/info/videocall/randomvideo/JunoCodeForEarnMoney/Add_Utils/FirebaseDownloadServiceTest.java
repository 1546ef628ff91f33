/*
 * Runs FirebaseDownloadService against the stub server and checks what it writes to the "ad_prefs"
 * preferences. On success, every field of the first "newallkeys" entry in stubs/data/db.json must
 * be stored and the service must stop itself. A database URL that points at a missing node must
 * store nothing, show no toast and leave the service running. With the server down, a connection
 * toast and a self-stop are expected. The answer is handled on the main looper, so await
 * alternates short sleeps with idling that looper.
 */
package com.info.videocall.randomvideo.JunoCodeForEarnMoney.Add_Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AdPrefs;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDownloadServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Runs the main looper for up to the given 50 ms steps, until the database's answer has been handled. */
    private static boolean await(BooleanSupplier done, int steps) throws InterruptedException {
        // Each step sleeps 50 ms so the network reply can arrive, then idles the main looper so
        // the handler for that reply runs. The loop returns early once done holds.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 steps allow about ten seconds before the assertion fails.
        assertTrue(await(done, 200));
    }

    @Test
    public void storesEverySettingAndStops() throws Exception {
        FirebaseDownloadService service = Robolectric.buildService(FirebaseDownloadService.class).create().get();
        await(() -> shadowOf(service).isStoppedBySelf());
        // Gson reads the first "newallkeys" element as a plain Map. The stored preferences must
        // then hold exactly those keys and values, no more and no fewer.
        Map<?, ?> node = new Gson().fromJson(new JsonParser().parse(new FileReader("stubs/data/db.json"))
                .getAsJsonObject().getAsJsonArray("newallkeys").get(0), Map.class);
        assertEquals(node, service.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).getAll());
        // Expects "Yes" here, against "No" when the server is down.
        assertEquals("Yes", new AdPrefs(service).getAlterNetInter());
    }

    @Test
    public void missingNodeStoresNothingAndShowsNoToast() throws Exception {
        // Points the "firebase.database.url" property at a missing path under the stub server. The
        // finally block clears it so the other tests see no override.
        System.setProperty("firebase.database.url", StubServer.URL + "db/missing/");
        try {
            FirebaseDownloadService service = Robolectric.buildService(FirebaseDownloadService.class).create().get();
            // Only 40 steps, about two seconds, are waited for a toast that must never appear.
            assertFalse(await(() -> ShadowToast.shownToastCount() > 0, 40));
            assertFalse(shadowOf(service).isStoppedBySelf());
            assertTrue(service.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        } finally {
            System.clearProperty("firebase.database.url");
        }
    }

    @Test
    public void serverNotAnsweringShowsConnectionErrorAndStops() throws Exception {
        // The finally block restarts the server so the other tests and @AfterClass find it
        // running.
        StubServer.stop();
        try {
            FirebaseDownloadService service = Robolectric.buildService(FirebaseDownloadService.class).create().get();
            await(() -> "Internet Connection Error".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertEquals("No", new AdPrefs(service).getAlterNetInter());
        } finally {
            StubServer.start();
        }
    }
}
