package app.network;

import android.net.TrafficStats;

import app.exception.ApiException;
import app.request.Request;
import app.request.TrafficMonitor;

import f.p;
import f.t;
import f.v;
import f.w;
import f.z;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public final class NetworkHelper {
    public static t client;

    static {
        // Runs once at class load. Every request shares this one client, which has three builder
        // fields each set to 60 seconds.
        t instance = client;
        if (instance == null) {
            t.b_2 newBuilder = new t.b_2();
            instance = new t(newBuilder);
            t.b_2 builder = new t.b_2(instance);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.w = f.e0.c_2.c("timeout", 60, unit);
            builder.x = f.e0.c_2.c("timeout", 60, unit);
            builder.y = f.e0.c_2.c("timeout", 60, unit);
            instance = new t(builder);
        }
        client = instance;
    }

    /**
     * Replaces the builder's headers with those in request.headers. User-Agent is then added only
     * when request.headers lacks it, compared without regard to case.
     */
    public static void applyHeaders(w.a_2 builder, Request request) {
        String userAgent = request.userAgent;
        if (userAgent != null) {
            // Set the User-Agent header on the builder's current headers
            p.a_2 currentHeaders = builder.c_4;
            currentHeaders.c("User-Agent", userAgent);
            currentHeaders.a.add("User-Agent");
            currentHeaders.a.add(userAgent.trim());
        }

        // Build the list of headers first.
        p.a_2 headersBuilder = new p.a_2();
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
                            headersBuilder.a(key, v);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Names and values alternate: a name at an even index, its value at the next odd one. Two
        // headers give a length-4 array.
        String[] namesAndValues = headersBuilder.a.toArray(new String[headersBuilder.a.size()]);

        // Replace the builder's headers with a copy of the collected ones
        p.a_2 result = new p.a_2();
        Collections.addAll(result.a, namesAndValues);
        builder.c_4 = result;

        if (request.userAgent != null) {
            // Ensure that the User-Agent header hasn't already been set.
            Set names = new TreeSet(String.CASE_INSENSITIVE_ORDER);
            // Only even slots hold names. A length-6 array gives three names, at 0, 2 and 4.
            for (int i = 0, size = namesAndValues.length / 2; i < size; i++) {
                names.add(namesAndValues[i * 2]);
            }

            // Only add the User-Agent header if not already set.
            Set<String> headerSet = Collections.unmodifiableSet(names);
            if (!headerSet.contains("User-Agent")) {
                builder.a("User-Agent", request.userAgent);
            }
        }
    }

    /**
     * Runs a blocking GET on the calling thread. Only IOException is wrapped in ApiException;
     * statuses of 400 and above are returned, not thrown.
     */
    public static z performRequest(Request request) throws ApiException {
        long requestStartTime = 0;
        long totalBytesBeforeRequest = 0;
        try {
            w.a_2 myRequest = new w.a_2();
            myRequest.e(request.getUrl());
            NetworkHelper.applyHeaders(myRequest, request);
            myRequest.d("GET", null);
            w myRr = myRequest.b();

            // The call is stored on the request before it executes.
            request.call = client.a(myRr);
            // Timing and byte counting start after the call is created, so only execution is
            // measured.
            requestStartTime = System.currentTimeMillis();
            totalBytesBeforeRequest = TrafficStats.getTotalRxBytes();
            z response = ((v) request.call).a();
            long requestDuration = System.currentTimeMillis() - requestStartTime;
            if (response.s == null) {
                long totalBytesAfterRequest = TrafficStats.getTotalRxBytes();
                // Uses the device-wide received-byte delta. If either reading is UNSUPPORTED,
                // response.q.a() is used instead.
                long requestSize = (totalBytesBeforeRequest != TrafficStats.UNSUPPORTED && totalBytesAfterRequest != TrafficStats.UNSUPPORTED) ? (totalBytesAfterRequest - totalBytesBeforeRequest) : response.q.a();
                TrafficMonitor m = TrafficMonitor.getInstance();
                m.record(requestSize, requestDuration);
                b.t.a_2.e0(null, requestDuration, -1, response.q.a(), false);
            }
            return response;
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }
}
