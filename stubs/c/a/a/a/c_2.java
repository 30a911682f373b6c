package c.a.a.a;

/** Stand-in for the billing library's BillingClientStateListener. */
public interface c_2 {
    /**
     * Only setup-finished: the library's listener also declares onBillingServiceDisconnected.
     */
    void a(e_2 billingResult);
}
