package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's buy-intent call with extra params: the stand-in store
 * answers every purchase unpaid (code 1, user cancelled).
 */
public class j implements Callable<Bundle> {
    /**
     * Arguments are ignored; the library's call sends them to the billing service.
     */
    public j(b_2 client, int apiVersion, String productId, String type, d_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return k.cancelled();
    }
}
