package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the billing library's Purchase: a purchase as JSON (only a test makes one). */
public class Purchase {
    public final JSONObject c;

    /**
     * Takes only the JSON, while the billing library's Purchase is built from the JSON and its
     * signature.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The purchased product ids ("productIds", or the single "productId"). */
    public List<String> a() {
        List<String> ids = new ArrayList<>();
        JSONArray list = c.optJSONArray("productIds");
        if (list != null) {
            for (int n = 0; n < list.length(); n++) ids.add(list.optString(n));
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }
}
