package c.e.b.b.e.e;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the billing library's internal log and bundle utility. */
public final class i {
    /** Number of processors the library would use for its thread pool. */
    public static int a = Runtime.getRuntime().availableProcessors();

    public static void e(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void g(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    /** The bundle's RESPONSE_CODE; 6 (error) when there is none. */
    public static int a(Bundle bundle, String tag) {
        // The tag is ignored and nothing is logged. A RESPONSE_CODE that is not an int gives 0
        // here, where the billing library returns 6.
        if (bundle == null) return 6;
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The bundle's DEBUG_MESSAGE, or "" when there is none. */
    public static String d(Bundle bundle, String tag) {
        return bundle == null || bundle.getString("DEBUG_MESSAGE") == null ? "" : bundle.getString("DEBUG_MESSAGE");
    }
}
