/*
 * Robolectric tests of the screens the table opens at a round's end or from its timer: the score
 * board, the magic bonus and win/lose. Helpers open a K-mode one-deck table, either directly or
 * through the dashboard, and play a full round by tapping lead-suit cards until the table starts
 * activities. The tests open the started intents as real activities and follow the effects back:
 * chips in PreferenceManager, the table's timer index, a new deal, or the table finishing. The
 * shared AdManager instance carries lossCount, the reward flag and the rewarded ad between tests,
 * so setUp resets them.
 */
package com.zenleren.mindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.core.AdManager;

import com.beactgame.mindioffline.R;
import com.zenleren.utils.AppOpenManagerTest;
import com.zenleren.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The screens around the table: score board, magic bonus, win/lose. */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {
    /**
     * The boot for every table here, which also sets the expected payouts and the score board's
     * "Boot 100".
     */
    static final int BOOT = 100;
    /**
     * JUnit builds a new test instance per method, so this field reads the shared instance again
     * for each test.
     */
    final AdManager ads = AdManager.getInstance();
    /**
     * Only tableFromDashboard sets this; tearDown uses it to stop that dashboard being observed.
     */
    Dashboard dashboard;

    @Before
    public void setUp() {
        // Tests raise lossCount and use up the reward flag and the ad, so each starts from cleared
        // values.
        ads.lossCount = 0;
        ads.rewardForBonusScreen = false;
        ads.initialized = true; // as Splash leaves it
        AdManager.rewardedAd = null;
    }

    @After
    public void tearDown() {
        if (dashboard != null) {
            AppOpenManagerTest.stopObserving(dashboard);
        }
    }

    static void idle(long ms) {
        // A single jump of the whole span, not frame-by-frame steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A K-mode one-deck table, started with the extras Dashboard.startPlaying gives. */
    static Playing startTable() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Playing.class)
                .putExtra("mode", "K").putExtra("deck", 1).putExtra("boot", BOOT);
        return Robolectric.buildActivity(Playing.class, i).setup().get();
    }

    /** The table as a user opens it: the dashboard (which loads the rewarded ad), 1 Deck, Katte. */
    Playing tableFromDashboard() {
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle(1100);
        dashboard.deckOneButton.performClick();
        idle(1100);
        dashboard.deck1KatteModeButton.performClick();
        // open checks that the dashboard started Playing before building it.
        return open(Playing.class, shadowOf(dashboard).getNextStartedActivity());
    }

    /** Plays the user's cards (following suit) until the round ends: {score board, win/lose}. */
    static Intent[] playRound(Playing p) {
        // Up to 4000 steps of 250 ms of looper time before the test fails.
        for (int step = 0; step < 4000; step++) {
            Intent last = shadowOf(p).getNextStartedActivity();
            if (last != null) {
                // getNextStartedActivity consumes the most recent intent first. The intent already
                // taken is win/lose, and this second call returns the score board started before
                // it, giving the {score board, win/lose} order.
                return new Intent[] {shadowOf(p).getNextStartedActivity(), last};
            }
            int n = p.gameState.fullDeck.size();
            // Taps only on the user's turn with the hand's views in place; the hideCardSelected
            // condition is also required.
            if (p.userTurn && p.hideCardSelected && n > 0 && p.cardviews.size() == n) {
                int pick = 0;
                for (int c = 0; c < n; c++) {
                    // Keeps the last card of the lead suit, or index 0 when there is none.
                    if (p.cardUtil.getKeyPrefix(p.gameState.fullDeck.get(c)).equals(p.gameState.leadSuit)) {
                        pick = c;
                    }
                }
                // Two taps: the first raises the card and the second plays it.
                p.cardviews.get(pick).performClick();
                p.cardviews.get(pick).performClick();
            }
            idle(250);
        }
        fail("the round did not end");
        return null;
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        assertNotNull(i);
        // Fails fast when the intent is missing or aims at another screen.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The extras ScoreBoardLaunchRunnable hands the score board. */
    static Intent scoreBoardExtras() {
        // All four seats share one robot entry, enough for the board to show names and pictures.
        String user = "{\"name\":\"N\",\"pp\":\"robo_2\"}";
        String team = "{\"user_1\":" + user + ",\"user_2\":" + user + "}";
        return new Intent(RuntimeEnvironment.getApplication(), Score_board.class)
                .putExtra("MY_MINDI", new int[4]).putExtra("OPPO_MINDI", new int[4])
                .putExtra("MY_HAND", 0).putExtra("OPPO_HAND", 0).putExtra("WINNER", false)
                .putExtra("DATA", "{\"team_1\":" + team + ",\"team_2\":" + team + "}")
                .putExtra("boootAmt", BOOT).putExtra("iscoat", false);
    }

    @Test
    public void roundEndOpensTheScoreBoardWhoseNextGameDeals() {
        Playing p = startTable();
        long start = PreferenceManager.getChips();
        Intent[] started = playRound(p);
        // playRound returns the score board first and win/lose second.
        Intent board = started[0], winLose = started[1];

        // The table pays 2x boot on a win (4x on mindi-coat) after taking the boot.
        boolean won = board.getBooleanExtra("WINNER", false);
        boolean coat = board.getBooleanExtra("iscoat", false);
        // For a boot of 100: a coat win pays 400, a plain win 200, and a loss 0.
        long pay = won ? BOOT * (coat ? 4 : 2) : 0;
        assertEquals(start - BOOT + pay, PreferenceManager.getChips());
        // The default is the opposite of won, so a missing isWon extra fails.
        assertEquals(won, winLose.getBooleanExtra("isWon", !won));
        // A loss reports the boot as a negative amount.
        assertEquals(won ? pay : -BOOT, winLose.getLongExtra("Chip", 0));

        Score_board s = open(Score_board.class, board);
        int[] my = board.getIntArrayExtra("MY_MINDI");
        int[] oppo = board.getIntArrayExtra("OPPO_MINDI");
        for (int i = 0; i < 4; i++) {
            // The mindi views are found by name through viewId, one per suit slot.
            assertEquals("" + my[i], text(s, s.viewId("my_mindi_" + i)));
            assertEquals("" + oppo[i], text(s, s.viewId("oppo_mindi_" + i)));
        }
        assertEquals("" + board.getIntExtra("MY_HAND", -1), text(s, R.id.my_hand));
        assertEquals("" + board.getIntExtra("OPPO_HAND", -1), text(s, R.id.oppo_hand));
        assertEquals(won ? "You Won" : "You Lost", text(s, R.id.result_text));
        assertEquals("Boot 100", text(s, R.id.boot_text));
        // Row 1 is the user and the partner at tokenInfo 3; row 2 starts with tokenInfo 1.
        assertEquals(PreferenceManager.getUserName(), text(s, R.id.name_1_1));
        assertEquals(p.tokenInfo.get(3).title, text(s, R.id.name_1_2));
        assertEquals(p.tokenInfo.get(1).title, text(s, R.id.name_2_1));
        assertNotNull(s.<android.widget.ImageView>findViewById(R.id.pp_2_2).getDrawable());

        // Exit, then cancel: the board stays.
        s.findViewById(R.id.btn_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_can).performClick();
        assertFalse(exit.isShowing());
        assertFalse(s.isFinishing());

        // Next game with one chip above the boot: the table deals again.
        PreferenceManager.setChips(BOOT + 1);
        s.findViewById(R.id.btn_next).performClick();
        assertTrue(s.isFinishing());
        idle(3000);
        // The new deal takes the boot: 101 - 100 = 1.
        assertEquals(1, PreferenceManager.getChips());
        assertEquals(13, p.gameState.fullDeck.size());
        assertEquals(13, p.gameState.hand1.size());
        assertFalse(p.isFinishing());
    }

    @Test
    public void magicBonusCollectsByButtonAndByVideoThenStartsTheNextTimer() {
        Playing p = tableFromDashboard();
        // Two minutes and a second of looper time run the first timer down to Collect.
        idle(2 * 60000 + 1000);
        assertEquals("Collect", p.timertv.getText().toString());
        p.magicButtonLayout.performClick();
        Intent intent = shadowOf(p).getNextStartedActivity();

        long chips = PreferenceManager.getChips();
        Magic_bonus m = open(Magic_bonus.class, intent);
        m.collectButton.performClick();
        idle(1500);
        // The collect button pays 500.
        assertEquals(chips + 500, PreferenceManager.getChips());
        assertEquals(ads.formatNumber(chips + 500), m.chipsText.getText().toString());
        idle(1500);
        // Message 5: the table runs the next timer, 4 minutes.
        assertTrue(m.isFinishing());
        // The first collect moves the timer to index 1, shown as 04:00.
        assertEquals(1, p.timerModeIndex);
        assertEquals("04:00", p.timertv.getText().toString());

        // The video, with the ad the dashboard loaded: its reward comes back as message 4 and pays 1000.
        Magic_bonus v = open(Magic_bonus.class, intent);
        v.watchVideoButton.performClick();
        idle(1500);
        // The video pays 1000 more, on top of the earlier 500.
        assertEquals(chips + 1500, PreferenceManager.getChips());
        // The video reward clears this flag.
        assertFalse(ads.rewardForBonusScreen);
        idle(1500);
        assertTrue(v.isFinishing());
        // A second collect moves the timer on to index 2.
        assertEquals(2, p.timerModeIndex);
    }

    @Test
    public void winLoseOpensOverTheScoreBoardAndItsVideoPays500() {
        Playing p = tableFromDashboard();
        Intent intent = playRound(p)[1];
        Win_lose w = open(Win_lose.class, intent);
        boolean won = intent.getBooleanExtra("isWon", false);
        assertEquals(won ? "You Won Chips" : "You Lost Chips", text(w, R.id.title));
        // The chip line shows the amount without its sign, so a loss of -100 reads as 100.
        assertEquals(ads.formatNumber(Math.abs(intent.getLongExtra("Chip", 0))), text(w, R.id.lost_chip_text));

        long chips = PreferenceManager.getChips();
        w.watchVideoButton.performClick();
        idle(1500);
        // The win/lose video pays 500.
        assertEquals(chips + 500, PreferenceManager.getChips());
        idle(1500);
        assertTrue(w.isFinishing());
        // This collect, too, moves the table's timer to index 1.
        assertEquals(1, p.timerModeIndex);

        // Online with no ad held (a load failed): the magic bonus's "Reward Video" dialog.
        AdManager.rewardedAd = null;
        Win_lose again = open(Win_lose.class, intent);
        again.watchVideoButton.performClick();
        assertEquals("Reward Video", text(again.errorDialog.findViewById(R.id.title)));
        // The button stays usable after the dialog opens.
        assertTrue(again.collectEnabled);
    }

    @Test
    public void nextDealNeedsMoreChipsThanTheBootAndExitClosesTheTable() {
        // After two lost rounds a preset hand may be dealt: still 13 distinct cards a seat.
        Playing r = startTable();
        Score_board b = open(Score_board.class, playRound(r)[0]);
        // Marks two lost rounds before Next, so the next deal follows that path.
        ads.lossCount = 2;
        PreferenceManager.setChips(1000);
        b.findViewById(R.id.btn_next).performClick();
        idle(3000);
        Set<String> cards = new HashSet<>(r.gameState.fullDeck);
        cards.addAll(r.gameState.hand0);
        cards.addAll(r.gameState.hand1);
        cards.addAll(r.gameState.hand2);
        assertEquals(13, r.gameState.fullDeck.size());
        assertEquals(13, r.gameState.hand2.size());
        // 52 distinct cards across the four hands: no card is dealt twice.
        assertEquals(52, cards.size());
        // Next takes the boot: 1000 - 100 = 900.
        assertEquals(1000 - BOOT, PreferenceManager.getChips());

        // Chips equal to the boot: the not-enough-chips dialog, whose OK leaves the table. The
        // clock stands still from here, so the new tables do not deal.
        Playing p = startTable();
        PreferenceManager.setChips(BOOT);
        Score_board s = open(Score_board.class, scoreBoardExtras());
        // Next is refused when chips equal the boot exactly; at least one chip more is needed.
        s.findViewById(R.id.btn_next).performClick();
        idle(0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Not Enough Chips", text(d.findViewById(R.id.title)));
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(p.isFinishing());
        // The refused deal takes no boot.
        assertEquals(BOOT, PreferenceManager.getChips());

        // The board's exit, confirmed: message 3 closes the table too.
        Playing q = startTable();
        Score_board e = open(Score_board.class, scoreBoardExtras());
        e.findViewById(R.id.btn_exit).performClick();
        // Confirms the exit in the dialog the exit button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(0);
        assertTrue(e.isFinishing());
        // Confirming the exit finishes the table started here, as well as the board.
        assertTrue(q.isFinishing());
    }

    static String text(android.view.View v) {
        // This overload reads text from views inside dialogs.
        return ((TextView) v).getText().toString();
    }
}
