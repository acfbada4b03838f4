/*
 * Tests the config request the application makes in onCreate by sending HTTP through a local
 * server set up as a proxy. The handler writes body and releases a permit on served, so a test can
 * wait for an answer; the results are read from the default shared preferences. body and the proxy
 * port are static and shared across tests, so restore puts both back after each test.
 */
package com.seldato.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.gardara.flashalert.Torch;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The config request goes through a proxy on this machine: a local server that answers with
 * {@link #body}. By default it answers without "data", so that the request made when the
 * application starts changes nothing; each test then runs the start again.
 */
@RunWith(RobolectricTestRunner.class)
public class JMobApplicationTest {
    private static final String NO_DATA = "{}";
    private static volatile String body = NO_DATA;
    private static final Semaphore served = new Semaphore(0);
    private static HttpServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The permit is released only after the response is written and closed, so acquiring
            // it means one full answer was sent.
            served.release();
        });
        server.start();
        // These standard proxy properties route plain HTTP requests made through java.net to the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        proxyTo(server.getAddress().getPort());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void restore() {
        body = NO_DATA;
        proxyTo(server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void answerIsStored() throws Exception {
        // body is volatile because the server thread reads it.
        body = "{\"data\":{\"allow_ui\":false,\"is_vn\":false}}";
        app.onCreate();
        // The values are stored after onCreate returns, so the test waits for is_vn to appear
        // before reading.
        Torch.await(() -> prefs.contains("is_vn"));
        assertFalse(prefs.getBoolean("allow_ui", true));
        assertFalse(prefs.getBoolean("is_vn", true));
    }

    @Test
    public void failedRequestStoresTrue() throws Exception {
        // A socket that is opened and then closed gives a port with no listener, so the proxied
        // request fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        proxyTo(closed.getLocalPort());
        app.onCreate();
        Torch.await(() -> prefs.contains("is_vn"));
        // The reads default to false, so true shows the value the failure path stored.
        assertTrue(prefs.getBoolean("allow_ui", false));
        assertTrue(prefs.getBoolean("is_vn", false));
    }

    @Test
    public void answerWithoutDataLeavesTheValues() throws Exception {
        prefs.edit().putBoolean("allow_ui", false).putBoolean("is_vn", false).commit();
        // Drops permits left by earlier requests, so tryAcquire waits for this onCreate's request.
        served.drainPermits();
        app.onCreate();
        assertTrue(served.tryAcquire(10, TimeUnit.SECONDS));
        // The short wait after the answer gives the app time to act on it before the check that
        // nothing changed.
        Thread.sleep(200);
        assertFalse(prefs.getBoolean("allow_ui", true));
        assertFalse(prefs.getBoolean("is_vn", true));
    }
}
