package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's SKU details query: answers OK on the main thread with the
 * asked products the stand-in store knows ({@link b_2#storeProducts}), none by default.
 */
public class x implements Callable<Void> {
    public final b_2 client;
    public final List<s> skus;
    public final i listener;

    /**
     * type is dropped, whereas the library's query sends it with the ids to the billing service.
     */
    public x(b_2 client, String type, List<s> skus, i listener) {
        this.client = client;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : b_2.storeProducts) {
            for (s sku : skus) {
                if (sku.a.equals(details.b.optString("productId"))) found.add(details);
            }
        }
        client.b().post(new Runnable() {
            @Override
            public void run() {
                listener.a(r.h, found);
            }
        });
        return null;
    }
}
