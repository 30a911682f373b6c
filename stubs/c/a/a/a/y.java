package c.a.a.a;

import java.util.concurrent.Callable;

/** Stand-in for the billing library's consume call: the stand-in store records the token. */
public class y implements Callable<Void> {
    public final f_2 params;

    public y(b_2 client, f_2 params, g_2 listener) {
        this.params = params;
    }

    @Override
    public Void call() {
        b_2.consumedTokens.add(params.a);
        return null;
    }
}
