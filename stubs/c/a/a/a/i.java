package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Stand-in for the billing library's SkuDetailsResponseListener. */
public interface i {
    void a(e_2 billingResult, List<SkuDetails> details);
}
