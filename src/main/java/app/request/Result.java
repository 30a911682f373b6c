/*
 * The base outcome type. After a failed parse the response field stays unset and the cause sits in
 * error.
 */
package app.request;

import app.exception.ApiException;

import okhttp3.Response;

/**
 * Outcome of parsing a response: error is set when parsing failed.
 */
public class Result {
    public ApiException error;
    public Response response;

    public Result() {
    }
}
