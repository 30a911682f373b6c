/*
 * Billing setup callback for Store. When the result's a field is 0, it builds six product ids and
 * submits a details query of type "inapp" on store.billingClient, with a StoreSkuDetailsListener
 * as the receiver. When the query is not submitted, that same listener is called here with a
 * result from r.i, r.e or d() and a null list.
 */
package app.ui.listeners;

import android.text.TextUtils;

import com.zenleren.mindi.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreBillingListener implements c.a.a.a.c_2 {
    public final Store store;

    /**
     * Billing connection listener of the {@link Store} screen.
     *
     * <p>Once connected, it queries the details of the in-app products that
     * fill the shop's list.
     */
    public StoreBillingListener(Store store) {
        this.store = store;
    }

    @Override
    public void a(c.a.a.a.e_2 billingResult) {
        // Any other result code does nothing, so no product query is made.
        if (billingResult.a == 0) {
            List<String> skuList = new ArrayList<>();
            skuList.add("mindi_pack_1");
            skuList.add("mindi_pack_2");
            skuList.add("mindi_pack_3");
            skuList.add("mindi_pack_4");
            skuList.add("mindi_pack_5");
            skuList.add("mindi_remove_ad");
            ArrayList<String> skuListCopy = new ArrayList<>(skuList);

            StoreSkuDetailsListener listener = new StoreSkuDetailsListener(store);
            c.a.a.a.b_2 billingClientImpl = (c.a.a.a.b_2) store.billingClient;

            c.a.a.a.e_2 result;
            if (!billingClientImpl.a()) {
                result = c.a.a.a.r.i;
            } else if (!TextUtils.isEmpty("inapp")) {
                ArrayList<c.a.a.a.s> skuItems = new ArrayList<>();
                for (String sku : skuListCopy) {
                    if (TextUtils.isEmpty(sku)) {
                        // This is thrown before anything is submitted; the six ids above are all
                        // non-empty.
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuItems.add(new c.a.a.a.s(sku));
                }
                // A non-null future means the query was submitted and the listener will be called
                if (billingClientImpl.f(new c.a.a.a.x(billingClientImpl, "inapp", skuItems, listener), 30000L,
                        new c.a.a.a.a0(listener), billingClientImpl.b()) != null) {
                    // Returns here so the listener is not also called with a fallback result
                    // below.
                    return;
                }
                result = billingClientImpl.d();
            } else {
                c.e.b.b.e.e.i.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = c.a.a.a.r.e;
            }
            listener.a(result, null);
        }
    }
}
