package app.exception;

import f.z;

/**
 * Holds either a low-level cause or an error response; response stays null in the cause form.
 */
public class ApiException extends Exception {
    public z response;

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(z errorValue) {
        super();
        this.response = errorValue;
    }
}
