package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's plain buy-intent call: the stand-in store answers every
 * purchase unpaid (code 1, user cancelled).
 */
public class k implements Callable<Bundle> {
    /**
     * All arguments are dropped, whereas the library's call passes them to the billing service.
     */
    public k(b_2 client, String productId, String type) {
    }

    @Override
    public Bundle call() {
        return cancelled();
    }

    static Bundle cancelled() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 1);
        answer.putString("DEBUG_MESSAGE", "User cancelled.");
        return answer;
    }
}
