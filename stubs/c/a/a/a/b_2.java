package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the billing library's client implementation (BillingClientImpl), connected to a
 * store that knows no products unless a test gives it some ({@link #storeProducts}). Every
 * purchase is answered unpaid (user cancelled); nothing here ever reports a purchase or code 7.
 */
public class b_2 extends a_2 {
    /** The store's catalogue: empty unless a test adds product details. */
    public static final List<SkuDetails> storeProducts = new ArrayList<>();
    /** Purchase tokens the store was asked to consume. */
    public static final List<String> consumedTokens = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a = 2;
    public String b = "stand-in";
    public Handler c_4 = new Handler(Looper.getMainLooper());
    public w d;
    public Context e;
    public q g;
    // Features of the store: subscriptions, extra buy-intent params, offer tokens are supported.
    public boolean h = true, j = true, k, m = true, n, o, p, q, r_2;
    public final h listener;

    public b_2(boolean pendingPurchases, Context context, h listener) {
        this.e = context.getApplicationContext();
        this.d = new w(this.e);
        this.listener = listener;
    }

    @Override
    public boolean a() {
        // Always true here, since nothing in this class changes a from 2; the library's client
        // reports false until connected.
        return a == 2;
    }

    public Handler b() {
        return c_4;
    }

    /** Hands a purchase-flow result to the purchases-updated listener on the main thread. */
    public void c(final e_2 result) {
        c_4.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, null);
            }
        });
    }

    /** The result when a store call could not be submitted: the service is disconnected. */
    public e_2 d() {
        return r.i;
    }

    /** Runs the store call at once and returns its completed Future (no time-out can occur). */
    public <T> Future<T> f(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Runs on the calling thread with the time-out arguments unused, whereas the library's
        // client submits the call to a background executor.
        FutureTask<T> task = new FutureTask<>(call);
        task.run();
        return task;
    }
}
