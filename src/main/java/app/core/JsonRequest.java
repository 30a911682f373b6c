/*
 * Sends a JSON request as soon as it is constructed. It builds a Request for the url, makes sure
 * the Content-Type list holds application/json once, sets medium priority and passes the stored
 * listener to getAsJSONObject. Any exception during setup is printed and swallowed.
 */
package app.core;

import app.request.Priority;
import app.request.Request;

import java.util.ArrayList;
import java.util.List;

public class JsonRequest {
    public ResponseListener listener;

    public JsonRequest(BaseActivity context, ResponseListener listener, String url) {
        this.listener = listener;
        try {
            Request request = new Request(url);
            List<String> contentType = request.headers.get("Content-Type");
            if (contentType == null) {
                contentType = new ArrayList<>();
                request.headers.put("Content-Type", contentType);
            }
            if (!contentType.contains("application/json")) {
                contentType.add("application/json");
            }
            request.priority = Priority.MEDIUM;
            request.getAsJSONObject(this.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
