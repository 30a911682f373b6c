package c.a.a.a;

/** Stand-in for the billing library's client (com.android.billingclient.api.BillingClient). */
public abstract class a_2 {
    /** Whether the client is connected and ready. */
    public abstract boolean a();
}
