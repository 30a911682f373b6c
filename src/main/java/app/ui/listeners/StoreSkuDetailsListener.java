/*
 * Fills the Store shop once product details arrive with a result whose a field is 0. It stores the
 * details, copies each item's price into chipPrices by position, sets a new ChipAdapter on the
 * list and hides the loading indicator.
 */
package app.ui.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.zenleren.mindi.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreSkuDetailsListener implements c.a.a.a.i {
    public final Store store;

    public StoreSkuDetailsListener(Store store) {
        this.store = store;
    }

    @Override
    public void a(c.a.a.a.e_2 billingResult, List<SkuDetails> list) {
        if (billingResult.a == 0) {
            store.skuDetails = new ArrayList<>();
            store.skuDetails.addAll(list);
            // chipPrices needs at least as many slots as there are returned details.
            for (int i = 0; i < store.skuDetails.size(); i++) {
                store.chipPrices[i] = store.skuDetails.get(i).b.optString("price");
            }
            store.adapter = store.new ChipAdapter();
            store.recyclerView.setAdapter(store.adapter);
            store.loadingIndicator.setVisibility(View.GONE);
        }
    }
}
