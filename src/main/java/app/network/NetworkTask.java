/*
 * Runnable that performs one request on a worker thread and routes the outcome to the request's
 * callbacks. A cached-state request gets the response as is. Error codes and failed parses become
 * ApiException errors, which are posted to the main thread.
 */
package app.network;

import app.exception.ApiException;
import app.executor.ExecutorManager;
import app.request.Priority;
import app.request.Request;
import app.request.Result;

import okhttp3.Response;

public class NetworkTask implements Runnable {
    public final Priority priority;
    public final Request request;
    public final int sequence;

    public NetworkTask(Request request) {
        this.request = request;
        // Priority and sequence are copied here so PriorityFutureTask can compare tasks directly.
        this.sequence = request.sequence;
        this.priority = request.priority;
    }

    public final void deliverError(final Request request, final ApiException error) {
        // onError and then onFinish run on the main thread, in that order.
        ExecutorManager.getInstance().executors.mainExecutor.execute(new Runnable() {
            public void run() {
                request.onError(error);
                request.onFinish();
            }
        });
    }

    public void run() {
        Response response = null;
        try {
            response = NetworkHelper.performRequest(this.request);
            Request request = this.request;
            // State 4 skips both the status check and parsing and hands the raw response to
            // deliverCached.
            if (request.state == 4) {
                request.deliverCached(response);
            } else {
                // Any status of 400 or above is an error, with the response attached.
                if (response.code() >= 400) {
                    ApiException apiError = new ApiException(response);
                    deliverError(request, apiError);
                } else {
                    Result resultObject = request.parseResponse(response);

                    // Only an error-free result gets the response attached before delivery.
                    if (resultObject.error == null) {
                        resultObject.response = response;
                        this.request.deliverResult(resultObject);
                    } else {
                        request = this.request;
                        deliverError(request, resultObject.error);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the request, parsing or delivery all reach onError.
            deliverError(this.request, new ApiException(e));
        } finally {
            // The response is closed on every path once run ends. It is null only if
            // performRequest threw.
            if (response != null) response.close();
        }
    }
}
