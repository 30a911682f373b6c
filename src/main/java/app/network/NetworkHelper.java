package app.network;

import android.net.TrafficStats;

import app.exception.ApiException;
import app.request.Request;
import app.request.TrafficMonitor;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class NetworkHelper {
    public static OkHttpClient client;

    static {
        // Runs once at class load. Every request shares this one client, whose connect, read and
        // write timeouts are each 60 seconds.
        OkHttpClient instance = client;
        if (instance == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            instance = new OkHttpClient.Builder().connectTimeout(60, unit).readTimeout(60, unit).writeTimeout(60, unit).build();
        }
        client = instance;
    }

    /**
     * Replaces the builder's headers with those in request.headers. User-Agent is then added only
     * when request.headers lacks it, compared without regard to case.
     */
    public static void applyHeaders(okhttp3.Request.Builder builder, Request request) {
        String userAgent = request.userAgent;
        if (userAgent != null) {
            // Set the User-Agent header on the builder's current headers
            builder.addHeader("User-Agent", userAgent);
        }

        // Build the list of headers first.
        Headers.Builder headersBuilder = new Headers.Builder();
        // If copying fails, headersBuilder keeps the entries added before the failure and skips
        // the rest.
        try {
            HashMap<String, List<String>> headers = request.headers;
            if (headers != null) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    List<String> vs = entry.getValue();
                    // Null value lists are skipped. Each value in a list becomes its own header
                    // entry, so one key can repeat.
                    if (vs != null) {
                        for (String v : vs) {
                            headersBuilder.add(key, v);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Headers built = headersBuilder.build();

        // Replace the builder's headers with the collected ones
        builder.headers(built);

        if (request.userAgent != null) {
            // Ensure that the User-Agent header hasn't already been set; names() ignores case.
            Set<String> headerSet = built.names();

            // Only add the User-Agent header if not already set.
            if (!headerSet.contains("User-Agent")) {
                builder.addHeader("User-Agent", request.userAgent);
            }
        }
    }

    /**
     * Runs a blocking GET on the calling thread. Only IOException is wrapped in ApiException;
     * statuses of 400 and above are returned, not thrown.
     */
    public static Response performRequest(Request request) throws ApiException {
        long requestStartTime = 0;
        long totalBytesBeforeRequest = 0;
        try {
            okhttp3.Request.Builder myRequest = new okhttp3.Request.Builder();
            myRequest.url(request.getUrl());
            NetworkHelper.applyHeaders(myRequest, request);
            myRequest.method("GET", null);
            okhttp3.Request myRr = myRequest.build();

            // The call is stored on the request before it executes.
            request.call = client.newCall(myRr);
            // Timing and byte counting start after the call is created, so only execution is
            // measured.
            requestStartTime = System.currentTimeMillis();
            totalBytesBeforeRequest = TrafficStats.getTotalRxBytes();
            Response response = request.call.execute();
            long requestDuration = System.currentTimeMillis() - requestStartTime;
            if (response.cacheResponse() == null) {
                long totalBytesAfterRequest = TrafficStats.getTotalRxBytes();
                // Uses the device-wide received-byte delta. If either reading is UNSUPPORTED,
                // the body's contentLength() is used instead.
                long requestSize = (totalBytesBeforeRequest != TrafficStats.UNSUPPORTED && totalBytesAfterRequest != TrafficStats.UNSUPPORTED) ? (totalBytesAfterRequest - totalBytesBeforeRequest) : response.body().contentLength();
                TrafficMonitor m = TrafficMonitor.getInstance();
                m.record(requestSize, requestDuration);
            }
            return response;
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }
}
