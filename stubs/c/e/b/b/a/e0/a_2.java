package c.e.b.b.a.e0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.a.f_2;
import c.e.b.b.a.l;
import c.e.b.b.a.p;

/**
 * Stand-in for the mobile ads SDK's RewardedAd: every load succeeds with a new stand-in ad, and
 * showing reports shown, then the reward, then dismissed; callbacks come later on the main thread.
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

    /** show: the reward item is a plain stand-in object. */
    public void c(Activity activity, p rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.c();
            }
            rewardListener.a(new Object());
            if (callback != null) {
                callback.a();
            }
        });
    }
}
