/*
 * getAsJSONObject stores the listener, takes the next sequence number and submits a NetworkTask
 * for this request to the shared network pool. parseResponse turns a response body into a
 * SuccessResult, or into a plain Result carrying the error. deliverResult posts the listener call
 * to mainExecutor and then runs onFinish, which clears listener and call. deliverCached chains
 * parsing and delivery in one step.
 */
package app.request;

import app.core.ResponseListener;
import app.exception.ApiException;
import app.executor.ExecutorManager;
import app.network.NetworkTask;
import app.result.SuccessResult;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A GET request whose JSON answer goes to a listener on the main thread.
 */
public class Request {
    /**
     * Shared by all requests, so sequence numbers are unique and rising across threads.
     * getAndIncrement gives the first request 0 and the next 1.
     */
    private static final AtomicInteger sequenceGenerator = new AtomicInteger();

    private final String url;
    public final HashMap<String, List<String>> headers = new HashMap<>();
    public Priority priority = Priority.MEDIUM;
    /** Submission order; equal priorities run in this order. */
    public int sequence;
    /** 0 parses the body as JSON; 4 hands the response over as it is. */
    public int state;
    public String userAgent;
    public Call call;
    private ResponseListener listener;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void getAsJSONObject(ResponseListener listener) {
        this.listener = listener;
        // The number is set before submit, so it is already in place when the task is queued.
        sequence = sequenceGenerator.getAndIncrement();
        ExecutorManager.getInstance().executors.networkExecutor.submit(new NetworkTask(this));
    }

    public Result parseResponse(Response response) {
        try {
            // The whole body is read as a string and then parsed. Any exception, from reading or
            // from bad JSON, becomes an error Result instead of being thrown.
            return new SuccessResult(new JSONObject(response.body().string()));
        } catch (Exception e) {
            Result result = new Result();
            result.error = new ApiException(e);
            return result;
        }
    }

    /** Called on the worker thread; the listener is called on the main thread. */
    public void deliverResult(final Result result) {
        ExecutorManager.getInstance().executors.mainExecutor.execute(new Runnable() {
            public void run() {
                listener.onResponse(((SuccessResult) result).value);
                onFinish();
            }
        });
    }

    /**
     * Parsing happens on the calling thread; only the listener call moves to the main thread.
     */
    public void deliverCached(Response response) {
        deliverResult(parseResponse(response));
    }

    public void onError(ApiException error) {
        // Calls the listener directly on the invoking thread, without posting to mainExecutor.
        listener.onError(error);
    }

    /**
     * Clearing both references lets the listener and the call be collected once the result has
     * been delivered.
     */
    public void onFinish() {
        listener = null;
        call = null;
    }
}
