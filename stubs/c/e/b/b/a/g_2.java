package c.e.b.b.a;

/** Stand-in for the mobile ads SDK's AdSize; only BANNER (a) is used. */
public class g_2 {
    /**
     * Carries no width or height here, while the SDK's BANNER size is 320 by 50.
     */
    public static final g_2 a = new g_2();
}
