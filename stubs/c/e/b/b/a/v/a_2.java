package c.e.b.b.a.v;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.e.b.b.a.l;
import c.e.b.b.a.m;

/**
 * Stand-in for the mobile ads SDK's AppOpenAd (a_2.a_3 is its load callback). Loads come through
 * the loader internals in proto.settings (wr.a0); showing reports shown, then dismissed, later on
 * the main thread.
 */
public class a_2 {
    public l callback;

    /** setFullScreenContentCallback. */
    public void a(l callback) {
        this.callback = callback;
    }

    /** show; the activity may be null. */
    public void b(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.c();
                callback.a();
            }
        });
    }

    /** AppOpenAdLoadCallback: a(m) failed, b(ad) loaded. */
    public abstract static class a_3 {
        public abstract void a(m loadAdError);

        public abstract void b(Object ad);
    }
}
