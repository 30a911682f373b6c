/*
 * Robolectric tests for the Store activity's purchase screen, run against a b_2 billing client
 * whose store knows only the products a test adds to b_2.storeProducts and answers every buy with
 * code 1. open() builds the activity and drains the main looper so the posted product-query answer
 * reaches the grid, and click() and deliver() drain it again after each action. The client never
 * reports a purchase, so deliver() calls the activity's purchaseListener directly; that is how
 * crediting, consuming and ad removal are reached. Credits are read back through PreferenceManager
 * and consumption through b_2.consumedTokens.
 */
package com.zenleren.mindi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import c.a.a.a.b_2;
import c.a.a.a.e_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.beactgame.mindioffline.R;
import com.zenleren.utils.PreferenceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Product ids in grid order: IDS[i] belongs to row i, so IDS[0] is the 3,000,000 pack and
     * IDS[5] the remove-ads item.
     */
    static final String[] IDS = {"mindi_pack_1", "mindi_pack_2", "mindi_pack_3", "mindi_pack_4", "mindi_pack_5", "mindi_remove_ad"};

    @Before
    public void emptyStore() {
        // Both lists are static and outlive each test in the JVM, so they are emptied first;
        // otherwise products added by one test would fill another's grid and consumed tokens would
        // pile up.
        b_2.storeProducts.clear();
        b_2.consumedTokens.clear();
    }

    /** Opens the store as the dashboard does (startActivityWithTransition: a plain intent). */
    static Store open() {
        Store store = Robolectric.buildActivity(Store.class,
                new Intent(RuntimeEnvironment.getApplication(), Store.class)).setup().get();
        // The product query posts its answer to the main looper, so the grid is filled only after
        // idling.
        shadowOf(getMainLooper()).idle();
        return store;
    }

    static View row(Store store, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so this
        // throws there; the tests rely on all six rows being laid out after open().
        return store.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        // Idling lets any result the click posted, such as the purchase-flow answer, reach the
        // listener before the test checks.
        shadowOf(getMainLooper()).idle();
    }

    /** What only a test may do: the store reports a purchase (or a code) to the app's listener. */
    static void deliver(Store store, int code, String product, String token) throws Exception {
        e_2 result = new e_2();
        result.a = code;
        // A null product gives a null list, the shape of a code-7 answer; otherwise one Purchase
        // is built from JSON holding only productId and purchaseToken.
        List<Purchase> purchases = product == null ? null : Collections.singletonList(
                new Purchase("{\"productId\":\"" + product + "\",\"purchaseToken\":\"" + token + "\"}"));
        store.purchaseListener.a(result, purchases);
        shadowOf(getMainLooper()).idle();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is still showing; a test that expects no dialog
        // checks getLatestDialog() for null instead.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    // The store connects, queries the six products and fills the 3-column grid.
    @Test
    public void openingListsTheSixPacksWithTheirOwnPrices() {
        Store store = open();

        assertEquals(View.GONE, store.loadingIndicator.getVisibility());
        assertEquals(3, ((GridLayoutManager) store.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(6, store.recyclerView.getAdapter().getItemCount());
        // With the catalogue empty the query finds nothing, yet the grid still shows all six rows
        // with these dollar prices.
        String[] names = {"3,000,000", "2,000,000", "1,000,000", "500,000", "100,000", "Remove Ads"};
        String[] prices = {"$ 10", "$ 8", "$ 4", "$ 2", "$ 1", "$ 2"};
        for (int i = 0; i < 6; i++) {
            View row = row(store, i);
            assertEquals(names[i], text(row, R.id.chip_text));
            assertEquals(prices[i], text(row, R.id.btn_pur));
            assertTrue(row.findViewById(R.id.img_chip).getBackground() != null);
        }
    }

    // With products known, a price tap runs the launch path; the store answers unpaid.
    @Test
    public void buyingIsAnsweredUnpaidAndCreditsNothing() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Prices differ from the defaults so the grid must show store prices: i = 2 gives "EUR
            // 3", which row 2 must show.
            b_2.storeProducts.add(new SkuDetails("{\"productId\":\"" + IDS[i] + "\",\"type\":\"inapp\",\"price\":\"EUR " + (i + 1) + "\"}"));
        }
        Store store = open();
        long chips = PreferenceManager.getChips();
        assertEquals("EUR 3", text(row(store, 2), R.id.btn_pur));

        click(row(store, 2).findViewById(R.id.btn_pur));

        assertEquals(2, store.selectedIndex);
        boolean cancelled = false;
        // The launch path logs the code-1 answer under the BillingClient tag; finding that line
        // shows the buy reached the store.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            cancelled |= item.msg.equals("Unable to buy item, Error response code: 1");
        }
        assertTrue(cancelled);
        // An unpaid answer must leave chips and the ad flag unchanged, show no dialog, start no
        // activity and consume nothing.
        assertEquals(chips, PreferenceManager.getChips());
        assertTrue(PreferenceManager.getAd());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(store).getNextStartedActivity());
        assertTrue(b_2.consumedTokens.isEmpty());
    }

    // A delivered purchase credits the selected row's pack, is consumed; Close slides out.
    @Test
    public void deliveredPurchaseCreditsThePackAndCloseLeaves() throws Exception {
        Store store = open();
        long chips = PreferenceManager.getChips();
        click(row(store, 1).findViewById(R.id.btn_pur)); // no products: ends at the return

        // Code 0 with the row-1 product: the expected result is 2,000,000 chips more and a consume
        // of its token.
        deliver(store, 0, "mindi_pack_2", "token-2");

        assertEquals(chips + 2000000, PreferenceManager.getChips());
        assertEquals("2,000,000  Chips added in your account.", dialogMessage());
        assertEquals(Arrays.asList("token-2"), b_2.consumedTokens);

        click(store.closeButton);
        assertTrue(store.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(store).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(store).getPendingTransitionExitAnimationResourceId());
    }

    // The purchases-updated listener's branches: each pack, remove ads, code 7, another code.
    @Test
    public void purchaseListenerCreditsEachPackRemovesAdsAndIgnoresErrors() throws Exception {
        Store store = open();
        long[] credit = {3000000, 2000000, 1000000, 500000, 100000};
        for (int i = 0; i < 5; i++) {
            long chips = PreferenceManager.getChips();
            // The click selects the row whose pack the delivery then credits; row i pairs with
            // IDS[i] and credit[i], so i = 3 adds 500,000.
            click(row(store, i).findViewById(R.id.btn_pur));
            deliver(store, 0, IDS[i], "t" + i);
            assertEquals(IDS[i], chips + credit[i], PreferenceManager.getChips());
        }
        assertEquals(Arrays.asList("t0", "t1", "t2", "t3", "t4"), b_2.consumedTokens);

        // The remove-ads product turns ads off and, being kept for good, is not consumed.
        long chips = PreferenceManager.getChips();
        click(row(store, 5).findViewById(R.id.btn_pur));
        deliver(store, 0, "mindi_remove_ad", "t5");
        assertFalse(PreferenceManager.getAd());
        assertEquals("Remove ad successfully.", dialogMessage());
        assertEquals(5, b_2.consumedTokens.size());
        assertEquals(chips, PreferenceManager.getChips());

        // Code 7 (item already owned): ads off without a purchase list.
        PreferenceManager.setAd(true);
        deliver(store, 7, null, null);
        assertFalse(PreferenceManager.getAd());

        // Any other non-zero code credits nothing, even with a purchase in the list.
        PreferenceManager.setAd(true);
        click(row(store, 0).findViewById(R.id.btn_pur));
        deliver(store, 6, IDS[0], "t6");
        // chips was read before the remove-ads delivery; neither that, nor code 7, nor code 6 may
        // have changed it.
        assertEquals(chips, PreferenceManager.getChips());
        assertTrue(PreferenceManager.getAd());
        assertEquals(5, b_2.consumedTokens.size());
    }
}
