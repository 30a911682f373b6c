/*
 * Runs JsonRequest against a local MockWebServer. send builds a request with a recording Listener,
 * then idles the main looper in 10 ms steps until a callback arrives or 10 s pass, and finally
 * asserts that the callback ran on the main thread. One test checks a successful GET: its method,
 * path, Content-Type header and parsed body. The other walks three failures in order: an HTTP 404,
 * a body that is not JSON, and a refused connection after the server shuts down.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.exception.ApiException;

import java.net.ConnectException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {
    /**
     * Records whichever callback fires. The fields are volatile so the polling loop sees writes
     * from any thread that delivers.
     */
    static class Listener implements ResponseListener {
        volatile JSONObject response;
        volatile ApiException error;
        /**
         * thread is written after the result field, so a non-null thread means response or error
         * is already set.
         */
        volatile Thread thread;

        public void onResponse(JSONObject response) {
            this.response = response;
            thread = Thread.currentThread();
        }

        public void onError(ApiException error) {
            this.error = error;
            thread = Thread.currentThread();
        }
    }

    /** Sends through JsonRequest (it does not use its activity) and runs the main looper until the listener hears. */
    private static Listener send(String url) throws InterruptedException {
        Listener listener = new Listener();
        new JsonRequest(null, listener, url);
        // Each pass sleeps, then runs the main-looper tasks that are due. A result posted back to
        // the main thread only runs when this test idles the looper.
        for (long end = System.currentTimeMillis() + 10000; listener.thread == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived within 10 s, thread is still null and this assertion fails, so a
        // timeout shows up here.
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        return listener;
    }

    @Test
    public void getDeliversJsonOnMainThread() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"chips\":500}"));
        server.start();
        Listener listener = send(server.url("/bonus").toString());
        // takeRequest returns what the server actually received, so the test can check the method,
        // path and header JsonRequest sent.
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        assertEquals("/bonus", sent.getPath());
        assertEquals("application/json", sent.getHeader("Content-Type"));
        assertEquals(500, listener.response.getInt("chips"));
        assertNull(listener.error);
        server.shutdown();
    }

    @Test
    public void errorsReachOnError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        // Queued responses are served in order, so /a gets the 404 and /b gets the plain text.
        server.enqueue(new MockResponse().setBody("not json"));
        server.start();

        Listener notFound = send(server.url("/a").toString());
        assertNull(notFound.response);
        // A non-success status reaches onError with the response attached, so callers can read its
        // code.
        assertEquals(404, notFound.error.response.code());
        // The worker closes the response after handing it on.
        for (long end = System.currentTimeMillis() + 5000; notFound.error.response.body().source().isOpen() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // Closing happens after delivery, so the source is polled for up to 5 s before it is
        // asserted closed.
        assertFalse(notFound.error.response.body().source().isOpen());

        Listener notJson = send(server.url("/b").toString());
        assertNull(notJson.response);
        // A body that fails to parse reaches onError with a JSONException cause and no response
        // attached.
        assertTrue(notJson.error.getCause() instanceof JSONException);
        assertNull(notJson.error.response);

        // The port is saved before shutdown so the next request targets a port with nothing
        // listening.
        int port = server.getPort();
        server.shutdown();
        Listener refused = send("http://127.0.0.1:" + port + "/c");
        assertNull(refused.response);
        assertNull(refused.error.response);
        Throwable cause = refused.error;
        // The connect failure may be wrapped more than once, so the loop walks down to the
        // innermost cause.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof ConnectException);
    }
}
