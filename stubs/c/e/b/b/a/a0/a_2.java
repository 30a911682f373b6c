package c.e.b.b.a.a0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.a.f_2;
import c.e.b.b.a.l;

/**
 * Stand-in for the mobile ads SDK's InterstitialAd: every load succeeds with a new stand-in ad,
 * and showing reports shown, then dismissed; callbacks come later on the main thread.
 */
public class a_2 {
    public l callback;

    /** load: hands a new ad to the load callback. */
    public static void a(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    /** setFullScreenContentCallback. */
    public void b(l callback) {
        this.callback = callback;
    }

    /** show. */
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.c();
                callback.a();
            }
        });
    }
}
