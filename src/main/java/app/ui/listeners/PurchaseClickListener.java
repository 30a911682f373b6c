/*
 * Starts a purchase for the product row that was clicked. onClick plays the click animation and
 * sound and stores the row in Store.selectedIndex. If store.billingClient.a() returns true and
 * SkuDetails are loaded, it wraps the clicked SkuDetails in a one-item list, checks it, fills a
 * c.a.a.a.d_2 parameter object and runs a chain of capability checks on the client. A request that
 * passes becomes a Bundle of buy parameters, sent through a Callable with a 5000 ms wait. A zero
 * response code starts ProxyBillingActivity with the returned BUY_INTENT; the failure branches
 * hand a result object to billingClientImpl.c.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.zenleren.mindi.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Handles a purchase button click and launches the billing flow for the chosen product. */
public class PurchaseClickListener implements View.OnClickListener {
    /**
     * Adapter whose store holds the SkuDetails list, the billing client and the click animation
     * and sound used in onClick.
     */
    public final Store.ChipAdapter productAdapter;
    /**
     * Row holder whose buyButton gets the click animation.
     */
    public final Store.ChipAdapter.ChipViewHolder productHolder;
    /**
     * Adapter position fixed at construction; it indexes store.skuDetails and is written to
     * store.selectedIndex.
     */
    public final int position;

    public PurchaseClickListener(Store.ChipAdapter adapter, Store.ChipAdapter.ChipViewHolder holder, int pos) {
        this.productAdapter = adapter;
        this.productHolder = holder;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Store storeRef = productAdapter.store;
        productHolder.buyButton.startAnimation(storeRef.clickAnimation);
        storeRef.chipManager.playButtonClick(storeRef.activity);
        // The selection is recorded before the billing checks, so it is kept even when the click
        // returns early below.
        storeRef.selectedIndex = position;

        // Nothing further happens when billingClient.a() is false or no SkuDetails are loaded;
        // position must also be a valid index into skuDetails for the get below.
        if (!storeRef.billingClient.a() || productAdapter.store.skuDetails.size() <= 0) {
            return;
        }

        SkuDetails skuDetails1 = productAdapter.store.skuDetails.get(position);
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails1);
        boolean hasSkuList = !skuDetailsList.isEmpty();
        if (!hasSkuList) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!hasSkuList) {
            throw null;
        }

        // Validation checks for SKU list
        if (skuDetailsList.contains(null)) throw new IllegalArgumentException("SKU cannot be null.");
        // With more than one SKU, every entry must share the first one's a() type and b() value
        // unless either side's type is play_pass_subs; a mismatch throws IllegalArgumentException.
        if (skuDetailsList.size() > 1) {
            SkuDetails firstSku = skuDetailsList.get(0);
            String firstType = firstSku.a();
            int listSize = skuDetailsList.size();
            for (int i = 0; i < listSize; i++) {
                SkuDetails sku = skuDetailsList.get(i);
                if (!firstType.equals("play_pass_subs") && !sku.a().equals("play_pass_subs") && !firstType.equals(sku.a())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPkg = firstSku.b();
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails sku = skuDetailsList.get(i);
                if (!firstType.equals("play_pass_subs") && !sku.a().equals("play_pass_subs") && !firstPkg.equals(sku.b())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        c.a.a.a.d_2 flowParams = new c.a.a.a.d_2();
        // flowParams.a is true when the first SKU's b() is non-empty; it then counts as an extra
        // parameter in the hasExtra check, so such a purchase needs billingClientImpl.j.
        flowParams.a = hasSkuList && !skuDetailsList.get(0).b().isEmpty();
        flowParams.b = null;
        flowParams.c = null;

        boolean bothNull1 = TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
        int oldTypeNonNull = bothNull1 ? 0 : 1;
        boolean oldTypeNonNull2 = !TextUtils.isEmpty(null);
        if (oldTypeNonNull != 0 && oldTypeNonNull2) {
            throw new IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }

        c.a.a.a.d_2.b_2 subUpdateBuilder = new c.a.a.a.d_2.b_2();
        subUpdateBuilder.a = null;
        subUpdateBuilder.b = 0;
        flowParams.d = subUpdateBuilder;

        // flowParams.f holds its own copy of the list, and the launch branch copies it again into
        // skuDetailsListCopy.
        flowParams.f = new ArrayList<>(skuDetailsList);
        flowParams.g = false;
        c.e.b.b.e.e.h productDetailsList = c.e.b.b.e.e.s.l;
        flowParams.e = c.e.b.b.e.e.b_2.m;

        // store.billingClient must be a c.a.a.a.b_2, or the cast throws ClassCastException; its
        // flags h, j, k, m, n, o, p, q and r_2 steer the checks below.
        c.a.a.a.b_2 billingClientImpl = (c.a.a.a.b_2) productAdapter.store.billingClient;
        c.a.a.a.e_2 result;

        if (!billingClientImpl.a()) {
            result = c.a.a.a.r.i;
        } else {
            ArrayList<SkuDetails> skuDetailsListCopy = new ArrayList<>();
            skuDetailsListCopy.addAll(flowParams.f);
            c.e.b.b.e.e.s productDetails = flowParams.e;

            Iterator<SkuDetails> skuIter = skuDetailsListCopy.iterator();
            // firstSku is null only when the copied list is empty.
            SkuDetails firstSku = skuIter.hasNext() ? skuIter.next() : null;
            c.e.b.b.e.e.q pdIter = (c.e.b.b.e.e.q) productDetails.iterator();
            c.a.a.a.d_2.a_2 firstPd = (c.a.a.a.d_2.a_2) (pdIter.hasNext() ? pdIter.next() : null);

            c.a.a.a.d_2.a_2 productParams = firstPd;
            String firstSku2;
            SkuDetails sku0 = firstSku;

            if (sku0 == null) {
                c.a.a.a.d_2.a_2 pdp = productParams;
                pdp.getClass();
                throw null;
            }

            // productId and the a() type come from the first SKU and are passed to whichever
            // Callable is built below.
            String productId = sku0.b.optString("productId");
            firstSku2 = sku0.a();

            // A subs-type SKU needs billingClientImpl.h; without it the result is r.k and no
            // request is sent.
            if (firstSku2.equals("subs") && !billingClientImpl.h) {
                c.e.b.b.e.e.i.f("BillingClient", "Current client doesn't support subscriptions.");
                result = c.a.a.a.r.k;
            } else {
                // Checks run in order and the first failing one picks the result: extras without j
                // give r.f, more than one SKU without o gives r.l, non-empty productDetails
                // without p gives r.n. Example: flowParams.a true and j false ends at r.f even
                // when o is also false.
                boolean hasExtra = flowParams.b != null || flowParams.c != null || flowParams.d.b != 0 || flowParams.a;
                if (flowParams.g) hasExtra = true;
                if (hasExtra && !billingClientImpl.j) {
                    c.e.b.b.e.e.i.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = c.a.a.a.r.f;
                } else if (skuDetailsListCopy.size() > 1 && !billingClientImpl.o) {
                    c.e.b.b.e.e.i.f("BillingClient", "Current client doesn't support multi-item purchases.");
                    result = c.a.a.a.r.l;
                } else if (!productDetails.isEmpty() && !billingClientImpl.p) {
                    c.e.b.b.e.e.i.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    result = c.a.a.a.r.n;
                } else {
                    // The store screen itself launches the billing activity
                    Activity activityInstance = productAdapter.store;
                    Callable billingCallable;
                    // With j set, the full buy Bundle and the j Callable are built; otherwise the
                    // k Callable gets only productId and type, and none of the Bundle steps run.
                    if (billingClientImpl.j) {
                        boolean pendingPurchases = billingClientImpl.k;
                        boolean pendingOneTime = billingClientImpl.q;
                        boolean alternativeBilling = billingClientImpl.r_2;
                        String otherParams = billingClientImpl.b;

                        int idx = c.e.b.b.e.e.i.a;
                        Bundle buyParams = new Bundle();
                        // Each optional key below is put only when its value is non-empty,
                        // non-zero or true, so an unset option leaves no key in the Bundle.
                        buyParams.putString("playBillingLibraryVersion", otherParams);

                        int prorationMode = flowParams.d.b;
                        if (prorationMode != 0) buyParams.putInt("prorationMode", prorationMode);
                        if (!TextUtils.isEmpty(flowParams.b))
                            buyParams.putString("accountId", flowParams.b);
                        if (!TextUtils.isEmpty(flowParams.c))
                            buyParams.putString("obfuscatedProfileId", flowParams.c);
                        if (flowParams.g)
                            buyParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                        if (!TextUtils.isEmpty(null))
                            buyParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                        if (!TextUtils.isEmpty(flowParams.d.a))
                            buyParams.putString("oldSkuPurchaseToken", flowParams.d.a);
                        if (!TextUtils.isEmpty(null))
                            buyParams.putString("oldSkuPurchaseId", null);
                        if (!TextUtils.isEmpty(null))
                            buyParams.putString("originalExternalTransactionId", null);
                        if (!TextUtils.isEmpty(null))
                            buyParams.putString("paymentsPurchaseParams", null);
                        // enablePendingPurchases needs both k and q; k alone does not add it.
                        if (pendingPurchases && pendingOneTime)
                            buyParams.putBoolean("enablePendingPurchases", true);
                        if (alternativeBilling)
                            buyParams.putBoolean("enableAlternativeBilling", true);

                        // Every SKU adds one entry to offerTokens, offerIds, offerTypes and
                        // serializedDocIds, keeping them index-aligned with the SKU list, but each
                        // list is put only if some entry is non-empty or non-zero;
                        // skuDetailsTokens keeps only non-empty tokens, so it is not aligned.
                        if (!skuDetailsListCopy.isEmpty()) {
                            ArrayList<String> extraSkusParams = new ArrayList<>();
                            ArrayList<String> offerTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();

                            boolean hasOfferToken = false;
                            boolean hasOfferId = false;
                            boolean hasOfferType = false;
                            boolean hasSerializedDocId = false;

                            for (SkuDetails sd : skuDetailsListCopy) {
                                if (!sd.b.optString("skuDetailsToken").isEmpty())
                                    extraSkusParams.add(sd.b.optString("skuDetailsToken"));

                                String offerTokenStr = sd.b.optString("offerIdToken");
                                if (offerTokenStr.isEmpty())
                                    offerTokenStr = sd.b.optString("offer_id_token");

                                String offerIdStr = sd.b.optString("offer_id");
                                int offerTypeInt = sd.b.optInt("offer_type");
                                String serializedDocIdStr = sd.b.optString("serializedDocid");

                                offerTokens.add(offerTokenStr);
                                hasOfferToken |= !TextUtils.isEmpty(offerTokenStr);
                                offerIds.add(offerIdStr);
                                hasOfferId |= !TextUtils.isEmpty(offerIdStr);
                                offerTypes.add(offerTypeInt);
                                hasOfferType |= offerTypeInt != 0;
                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocIdStr);
                                serializedDocIds.add(serializedDocIdStr);
                            }

                            if (!extraSkusParams.isEmpty())
                                buyParams.putStringArrayList("skuDetailsTokens", extraSkusParams);
                            if (hasOfferToken)
                                buyParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            if (hasOfferId)
                                buyParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            if (hasOfferType)
                                buyParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            if (hasSerializedDocId)
                                buyParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);

                            // The first SKU travels as productId in the Callable and the rest go
                            // here in order; three SKUs give two entries in additionalSkus and two
                            // matching types.
                            if (skuDetailsListCopy.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsListCopy.size() - 1);
                                ArrayList<String> additionalTypes = new ArrayList<>(skuDetailsListCopy.size() - 1);
                                for (int i = 1; i < skuDetailsListCopy.size(); i++) {
                                    additionalSkus.add(skuDetailsListCopy.get(i).b.optString("productId"));
                                    additionalTypes.add(skuDetailsListCopy.get(i).a());
                                }
                                buyParams.putStringArrayList("additionalSkus", additionalSkus);
                                buyParams.putStringArrayList("additionalSkuTypes", additionalTypes);
                            }
                        } else {
                            ArrayList<String> additionalSkus = new ArrayList<>(productDetails.size() - 1);
                            ArrayList<String> additionalTypes = new ArrayList<>(productDetails.size() - 1);
                            ArrayList<String> offerTokens2 = new ArrayList<>();
                            ArrayList<String> skuTokens2 = new ArrayList<>();
                            ArrayList<String> docIds2 = new ArrayList<>();

                            if (productDetails.size() > 0) {
                                ((c.a.a.a.d_2.a_2) productDetails.get(0)).getClass();
                                throw null;
                            }
                            buyParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens2);
                            if (!skuTokens2.isEmpty())
                                buyParams.putStringArrayList("skuDetailsTokens", skuTokens2);
                            if (!docIds2.isEmpty())
                                buyParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds2);
                            if (!additionalSkus.isEmpty()) {
                                buyParams.putStringArrayList("additionalSkus", additionalSkus);
                                buyParams.putStringArrayList("additionalSkuTypes", additionalTypes);
                            }
                        }

                        // An offer token list needs billingClientImpl.m; without it, result r.m
                        // goes to c and the method returns before any request is sent.
                        if (buyParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClientImpl.m) {
                            result = c.a.a.a.r.m;
                            billingClientImpl.c(result);
                            return;
                        }

                        boolean multiItemFlag;
                        // multiItemFlag follows the same b() check that set flowParams.a, also
                        // putting skuPackageName; it feeds the time choice below.
                        if (!TextUtils.isEmpty(firstSku.b())) {
                            buyParams.putString("skuPackageName", firstSku.b());
                            multiItemFlag = true;
                        } else {
                            if (productParams != null) {
                                throw null;
                            }
                            multiItemFlag = false;
                        }

                        if (!TextUtils.isEmpty(null)) {
                            buyParams.putString("accountName", null);
                        }

                        // The proxy package comes from the Store activity's own launch intent; a
                        // null intent is only logged and the request still goes ahead.
                        Intent activityIntent = activityInstance.getIntent();
                        if (activityIntent == null) {
                            c.e.b.b.e.e.i.f("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                            buyParams.putString("proxyPackage", proxyPackage);
                            try {
                                // The proxy version is looked up through billingClientImpl.e's
                                // PackageManager; an unknown package stores package not found
                                // instead of failing the purchase.
                                PackageManager pm = billingClientImpl.e.getPackageManager();
                                buyParams.putString("proxyPackageVersion",
                                        pm.getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                buyParams.putString("proxyPackageVersion", "package not found");
                            }
                        }

                        // time starts at 6 and the first matching rule wins: p with non-empty
                        // productDetails gives 17, then n with multiItemFlag gives 15, then k
                        // gives 9. Example: p false, n true and a non-empty first b() give 15.
                        int time = 6;
                        if (billingClientImpl.p && productDetails.isEmpty() == false) {
                            time = 17;
                        } else if (billingClientImpl.n && multiItemFlag) {
                            time = 15;
                        } else if (billingClientImpl.k) {
                            time = 9;
                        }
                        billingCallable = new c.a.a.a.j(billingClientImpl, time, productId, firstSku2, flowParams, buyParams);
                    } else {
                        billingCallable = new c.a.a.a.k(billingClientImpl, productId, firstSku2);
                    }

                    // The Callable goes to billingClientImpl.f together with 5000L and c_4; get
                    // then waits at most 5000 ms for the Bundle.
                    Future futureBundle = billingClientImpl.f(
                            billingCallable, 5000L, null, billingClientImpl.c_4);
                    try {
                        Bundle bundle = (Bundle) futureBundle.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = c.e.b.b.e.e.i.a(bundle, "BillingClient");
                        String responseMsg = c.e.b.b.e.e.i.d(bundle, "BillingClient");

                        // Any non-zero code is logged and sent to c as a new e_2 whose a and b
                        // hold the code and message.
                        if (responseCode != 0) {
                            c.e.b.b.e.e.i.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            c.a.a.a.e_2 billingResult = new c.a.a.a.e_2();
                            billingResult.a = responseCode;
                            billingResult.b = responseMsg;
                            billingClientImpl.c(billingResult);
                            return;
                        } else {
                            Activity activity = activityInstance;
                            Intent proxyActivityIntent = new Intent(activity, ProxyBillingActivity.class);
                            // A zero code forwards the Bundle's BUY_INTENT PendingIntent to
                            // ProxyBillingActivity, started from the Store activity; this path
                            // returns without calling c.
                            proxyActivityIntent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(proxyActivityIntent);
                            c.a.a.a.e_2 launchResult = c.a.a.a.r.h;
                            return;
                        }
                    } catch (TimeoutException | CancellationException e) {
                        // A timeout or cancelled future gives r.j and any other exception gives
                        // r.i; both fall through to the call to c below.
                        c.e.b.b.e.e.i.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                        result = c.a.a.a.r.j;
                    } catch (Exception e) {
                        c.e.b.b.e.e.i.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                        result = c.a.a.a.r.i;
                    }
                }
            }
        }

        // Reached by every branch that sets result without returning, handing that result to
        // billingClientImpl.c.
        billingClientImpl.c(result);
    }
}
