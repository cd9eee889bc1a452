/*
 * Runs APIWrapper against a local HttpServer on a free port, with a fresh server and wrapper for
 * each test. Answer records what a callback got, and await polls the main looper because Volley
 * posts results there.
 */
package com.nortalin.xmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortalin.xmedia.model.Manifest;
import com.nortalin.xmedia.transport.APIWrapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class APIWrapperTest extends AppTestBase {

    private HttpServer server;
    private APIWrapper api;

    /** Keeps what the callback was given: the result, or "error". */
    private static class Answer<T> implements APIWrapper.ObjectCallback<T> {
        /**
         * Null means no answer yet, which is what await waits on.
         */
        Object value;

        @Override
        public void objectResult(T result) {
            value = result;
        }

        @Override
        public void objectError() {
            value = "error";
        }

        /** Volley answers on the main looper from its own threads. */
        Object await() throws InterruptedException {
            // At most 500 rounds of 10 ms, about five seconds. After that it returns null, which
            // fails the caller's assertions.
            for (int i = 0; i < 500 && value == null; i++) {
                // Runs the callbacks Volley has posted to the paused main looper; without this,
                // value would stay null.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return value;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/manifest", exchange -> {
            byte[] body = "{\"version\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        api = new APIWrapper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getManifestFetchesTheSetURL() throws Exception {
        Answer<Manifest> found = new Answer<>();
        api.setManifestURL(url("/manifest"));
        api.GetManifest(found);
        assertTrue(found.await() instanceof Manifest);

        Answer<Manifest> missing = new Answer<>();
        // No context serves /missing, so the server answers 404 and GetManifest reports an error.
        api.setManifestURL(url("/missing"));
        api.GetManifest(missing);
        assertEquals("error", missing.await());
    }

    @Test
    public void unreachableLicenseProxyGivesAnError() throws Exception {
        Answer<Integer> answer = new Answer<>();
        // No server is set up for this request, and the test expects it to fail.
        api.PostLicenseRequest(answer);
        assertEquals("error", answer.await());
    }
}
