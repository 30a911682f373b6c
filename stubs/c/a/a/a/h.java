package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Stand-in for the billing library's PurchasesUpdatedListener. */
public interface h {
    void a(e_2 billingResult, List<Purchase> purchases);
}
