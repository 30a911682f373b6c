package c.e.b.b.b.k;

import android.util.Log;

/** Stand-in for the mobile ads SDK's internal client logger. */
public class f_2 {
    public static void c4(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
