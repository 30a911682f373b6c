package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the billing library's SkuDetails: a product's details as JSON. */
public class SkuDetails {
    public final JSONObject b;

    /** Tests give the stand-in store products with this (productId, type, price, ...). */
    public SkuDetails(String json) throws JSONException {
        // A missing productId or type is accepted here, while the billing library's SkuDetails
        // throws IllegalArgumentException.
        this.b = new JSONObject(json);
    }

    /** The product type, e.g. "inapp". */
    public String a() {
        return b.optString("type");
    }

    /** The package name the product belongs to. */
    public String b() {
        return b.optString("packageName");
    }
}
