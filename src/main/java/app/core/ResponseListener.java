/*
 * Callback pair for one JSON request: onResponse receives the parsed body, and onError receives
 * the failure.
 */
package app.core;

import app.exception.ApiException;

import org.json.JSONObject;

/**
 * Receives the outcome of a JSON request on the main thread: the parsed body, or the error.
 */
public interface ResponseListener {
    void onResponse(JSONObject response);

    void onError(ApiException error);
}
