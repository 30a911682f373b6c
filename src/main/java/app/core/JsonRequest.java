package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the request from the constructor; every exception is printed and swallowed, so
 * construction never throws.
 */
public class JsonRequest {
    public ResponseListener listener;

    public JsonRequest(BaseActivity context, ResponseListener listener, String url) {
        this.listener = listener;
        try {
            c.b.a.a_2.c_2 request = new c.b.a.a_2.c_2<>(url);
            // Creates the Content-Type list when absent and adds application/json only if missing,
            // so it never appears twice.
            List<String> contentType = (List<String>) request.c_4.get("Content-Type");
            if (contentType == null) {
                contentType = new ArrayList<>();
                request.c_4.put("Content-Type", contentType);
            }
            if (!contentType.contains("application/json")) {
                contentType.add("application/json");
            }
            request.a = c.b.a.d_2.MEDIUM;
            new c.b.a.a_2<>(request).f(new c.b.e.c_2() {

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
