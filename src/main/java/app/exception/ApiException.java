/*
 * Checked exception for API calls that either wraps an underlying cause or carries the failing
 * HTTP response.
 */
package app.exception;

import okhttp3.Response;

public class ApiException extends Exception {
    /**
     * Set only by the response constructor; stays null when the exception wraps a cause.
     */
    public Response response;

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(Response errorValue) {
        super();
        this.response = errorValue;
    }
}
