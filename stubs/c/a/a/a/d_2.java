package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** Stand-in for the billing library's BillingFlowParams (fields as the launch path sets them). */
public class d_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public c.e.b.b.e.e.s e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** Stand-in for BillingFlowParams.ProductDetailsParams (never built here). */
    public static class a_2 {
    }

    /** Stand-in for BillingFlowParams.SubscriptionUpdateParams: old purchase token, proration mode. */
    public static class b_2 {
        public String a;
        public int b;
    }
}
