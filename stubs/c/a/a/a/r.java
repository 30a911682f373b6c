package c.a.a.a;

/** Stand-in for the billing library's preset results (BillingResults constants). */
public final class r {
    public static final e_2 h = of(0, "");
    public static final e_2 b = of(3, "Billing service unavailable on device.");
    public static final e_2 c = of(5, "Client is already in the process of connecting to billing service.");
    public static final e_2 e = of(5, "Invalid SKU type.");
    public static final e_2 i = of(-1, "Service connection is disconnected.");
    public static final e_2 j = of(-3, "Timeout communicating with service.");
    public static final e_2 f = of(-2, "Client does not support extra params.");
    public static final e_2 k = of(-2, "Client does not support subscriptions.");
    public static final e_2 l = of(-2, "Client does not support multi-item purchases.");
    public static final e_2 m = of(-2, "Client does not support offer_id_token.");
    public static final e_2 n = of(-2, "Client does not support ProductDetails.");

    private static e_2 of(int code, String message) {
        e_2 result = new e_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
