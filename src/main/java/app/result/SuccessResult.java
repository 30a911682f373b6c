/*
 * Result subtype whose payload is a parsed JSON object.
 */
package app.result;

import app.request.Result;
import org.json.JSONObject;

public final class SuccessResult extends Result {
    public final JSONObject value;

    public SuccessResult(JSONObject value) {
        super();
        this.value = value;
    }
}
