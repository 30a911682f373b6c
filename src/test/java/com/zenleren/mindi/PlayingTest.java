/*
 * Robolectric tests that open the Playing table through its intent extras and drive it by tapping
 * the user's cards. The main looper's clock is the only source of time. setUp pauses the
 * choreographer, so idle, until and userTurn must advance the clock in frame-sized steps before
 * any animation or deal finishes. Helpers chain in a fixed order: table opens the activity, deal
 * waits out the boot, draw and deal, userTurn waits for a quiet turn, and play or playUserCard
 * taps. Later tests overwrite gameState hands, mindi arrays and hand counts between these steps to
 * force one trick or one round end. Static state is shared across tests (the AdManager instance,
 * CardPlayer.firstTurn, the process list), so setUp resets it before each test.
 */
package com.zenleren.mindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AdManager;
import app.ui.listeners.CardPlayer;
import app.ui.listeners.SuitCounts;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game table played by taps; then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    /**
     * Serves as the source of the started-activity queue that table and the round-end test drain,
     * and of the ActivityManager whose process list setUp replaces.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the latest table, so a test or playUntilTrump can destroy one table before opening the
     * next.
     */
    private ActivityController<Playing> controller;
    /**
     * Only the dashboard test assigns this; tearDown uses it to stop that dashboard being observed
     * after the test.
     */
    private Dashboard dashboard;

    @Before
    public void setUp() {
        // Drops the static instance an earlier test left, before the next line sets initialized on
        // the one getInstance returns.
        AdManager.instance = null;
        AdManager.getInstance().initialized = true; // as Splash leaves it
        // The flag is static and the hide-mode reveal test asserts it goes true and back to false,
        // so each test starts from false.
        CardPlayer.firstTurn = false;
        ShadowChoreographer.setPaused(true); // frames follow the clock, so animations take their time
        // the app in the foreground, as isAppInBackground looks for it: the table animates
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Replaces the shadow's process list with this one foreground entry for the app's own
        // package and pid.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
    }

    @After
    public void tearDown() {
        // Stays null in every test except the dashboard one, so only that test's activity is
        // handed to stopObserving.
        if (dashboard != null) {
            AppOpenManagerTest.stopObserving(dashboard);
        }
    }

    /** Runs the main looper for ms, a frame at a time (the choreographer is paused: one frame a step). */
    private static void idle(long ms) {
        // Steps of 16 ms with a shorter last step; for example, idle(40) runs 16, 16 and 8 ms. The
        // t == 0 clause makes idle(0) run one zero-length step, which still runs the tasks already
        // due.
        for (long t = 0; t < ms || t == 0; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, Math.max(ms - t, 0))));
        }
    }

    private static void until(String what, long maxMs, BooleanSupplier done) {
        // Checks the condition before each 100 ms step and stops as soon as it holds; a maxMs of
        // 1500 allows at most 15 steps. It then asserts once, with what as the failure message.
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 100) {
            idle(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Opens the table as Dashboard.startPlaying does. */
    private Playing table(String mode, int deck, int boot) {
        // getNextStartedActivity consumes one intent per call, so this empty loop empties the
        // queue and later checks see only screens this table opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens an earlier table opened
        }
        Intent i = new Intent(app, Playing.class).putExtra("mode", mode).putExtra("deck", deck).putExtra("boot", boot);
        // setup() takes the activity through create, start and resume with the mode, deck and boot
        // extras.
        controller = Robolectric.buildActivity(Playing.class, i).setup();
        return controller.get();
    }

    /** Runs the boot and the deal; with leader >= 0 that seat wins the draw (set while the cards fly). */
    private static void deal(Playing p, int leader) {
        int played = PreferenceManager.getGamePlayed();
        // The games-played count rises once the draw is done (the boot test sees it reach 1 after
        // the drawn cards are put away), so the leader is forced only after the draw and before
        // the deal ends.
        until("dealing", 6000, () -> PreferenceManager.getGamePlayed() > played);
        if (leader >= 0) {
            // Both fields are set, because the boot test shows the draw writes the same seat to
            // each.
            p.win_seat = leader;
            p.gameState.seat = leader;
        }
        // The left hand's layout turning visible marks the deal as finished.
        until("dealt", 4000, () -> p.leftHathLayout.getVisibility() == View.VISIBLE);
    }

    /** Waits until the user may play and no card is moving between the middle and a seat. */
    private static void userTurn(Playing p) {
        // Ready means it is the user's turn, one view exists per held card, and the middle card
        // image is hidden, so no card is in flight.
        BooleanSupplier ready = () -> p.userTurn && p.cardviews.size() == p.gameState.fullDeck.size()
                && p.middleCardImage.getVisibility() != View.VISIBLE;
        // After each wait, 400 ms more are idled and the check is repeated; if the state changed
        // in that gap (for example, a card started moving), the loop waits again, up to 200
        // rounds.
        for (int t = 0; t < 200; t++) {
            until("user's turn", 20000, ready);
            idle(400);
            if (ready.getAsBoolean()) {
                return;
            }
        }
    }

    private static int indexOf(Playing p, String card) {
        // Views are indexed in the same order as fullDeck, so this position also finds the card's
        // view; it is -1 for a card not held.
        return p.gameState.fullDeck.indexOf(card);
    }

    /** The user's move: the first card that follows the lead suit (any when void or leading). */
    private static String playUserCard(Playing p) {
        CardPlayer g = p.gameState;
        // Stays 0 when no card matches, which covers leading and being void. For example, with
        // hand f_9_0, c_2_0 and lead suit c, the pick is index 1.
        int pick = 0;
        for (int i = 0; i < g.fullDeck.size(); i++) {
            if (g.fullDeck.get(i).startsWith(g.leadSuit + "_")) {
                pick = i;
                break;
            }
        }
        return play(p, g.fullDeck.get(pick));
    }

    /** Taps the card once to raise it and once more to play it. */
    private static String play(Playing p, String card) {
        // The index is looked up again before each tap, so both taps land on the view at the
        // card's current position in fullDeck.
        p.cardviews.get(indexOf(p, card)).performClick();
        p.cardviews.get(indexOf(p, card)).performClick();
        return card;
    }

    /** The seat that should take a full trick: highest card of the trump (if any) else the lead suit. */
    private static int expectedWinner(List<String> trick, int leader, String trump) {
        // Starts from the suit of the first card played; a single trump card anywhere in the trick
        // switches the winning suit to the trump.
        String suit = trick.get(0).split("_")[0];
        for (String c : trick) {
            if (c.startsWith(trump + "_")) {
                suit = trump;
            }
        }
        int best = -1;
        for (int i = 0; i < 4; i++) {
            String[] c = trick.get(i).split("_");
            // The >= lets a later card of equal rank win: with c_14_0 then c_14_1, the second ace
            // is kept. Rank is the number after the first underscore.
            if (c[0].equals(suit) && (best < 0 || Integer.parseInt(c[1]) >= Integer.parseInt(trick.get(best).split("_")[1]))) {
                best = i;
            }
        }
        // best is a position in play order, so the leader's seat is added back; for example,
        // leader 1 and best 2 give seat 3.
        return (leader + best) % 4;
    }

    /** Plays the user's cards until the hidden trump is revealed or the round is over. */
    private void playUntilTrump(Playing p) {
        // "N" means no trump yet. The loop also ends once hiddenCard is empty.
        while (p.gameState.trumpSuit.equals("N") && !p.hiddenCard.isEmpty()) {
            // Waits for any of three exits: the user's turn, a trump being set, or the hidden card
            // being gone.
            until("a seat can't follow", 30000, () -> p.userTurn || !p.gameState.trumpSuit.equals("N") || p.hiddenCard.isEmpty());
            if (p.gameState.trumpSuit.equals("N") && p.userTurn) {
                userTurn(p);
                // Checked again because userTurn can idle long enough for the trump to be revealed
                // during the wait.
                if (p.gameState.trumpSuit.equals("N")) {
                    playUserCard(p);
                }
            }
        }
        // A round that ended without a reveal leaves the trump at "N"; the table is destroyed here
        // so the caller's do-while can open a fresh one.
        if (p.gameState.trumpSuit.equals("N")) {
            controller.pause().stop().destroy();
        }
    }

    private static int shown(View v) {
        // Returns the raw visibility constant, so assertions compare it against VISIBLE, INVISIBLE
        // or GONE.
        return v.getVisibility();
    }

    // ---- what a player does ----

    @Test
    public void deckButtonsOpenTheTableWithModeDeckAndBoot() {
        // The dashboard is kept in the field so tearDown can stop observing it.
        dashboard = Robolectric.buildActivity(Dashboard.class, new Intent(app, Dashboard.class)).setup().get();
        idle(1100);
        dashboard.deckOneButton.performClick();
        idle(1100);
        assertEquals(View.VISIBLE, dashboard.deck1HideModeButton.getVisibility());
        dashboard.deck1HideModeButton.performClick();
        // The hide-mode button starts Playing; that intent is then used to build the table, so the
        // extras under test are the ones the dashboard put in.
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(Playing.class.getName(), game.getComponent().getClassName());

        controller = Robolectric.buildActivity(Playing.class, game).setup();
        Playing p = controller.get();
        assertEquals("H", p.gam);
        assertEquals(1, p.deck_type);
        assertEquals(5000, p.boot_amt); // 50,000 chips
        // One deck in hide mode gives a mindi limit of 2.
        assertEquals(2, p.mindiLimit);
        assertEquals(R.drawable.one_hide, shadowOf(p.modeImage.getBackground()).getCreatedFromResId());
        assertEquals("50,000", p.chipText.getText().toString());
        assertEquals("Guest", p.nameViews[0].getText().toString());
        // Seats 1 to 5 each get a non-empty name; seat 0 is the user, "Guest".
        for (int i = 1; i < 6; i++) {
            assertFalse(p.nameViews[i].getText().toString().isEmpty()); // robots from robot.json
        }
        // Seats 2 and 4 have their avatars gone in this four-player table.
        assertEquals(View.GONE, shown(p.avatarViews[2]));
        assertEquals(View.GONE, shown(p.avatarViews[4]));
    }

    @Test
    public void bootLeavesTheChipsFourBootsMakeThePotAndTheFirstGameDrawsTheLeader() {
        Playing p = table("K", 1, 250);
        idle(1100);
        // The chip over seat 1 is visible while the boot is being collected and is gone once it is
        // paid.
        assertEquals(View.VISIBLE, shown(p.chip1Text));
        assertEquals("250", p.chip4Text.getText().toString());
        // The wallet still holds the full 50,000 until the boot animation ends.
        assertEquals(50000, PreferenceManager.getChips());
        // 50,000 minus the 250 boot gives 49,750.
        until("boot paid", 1500, () -> PreferenceManager.getChips() == 49750);
        assertEquals("49,750", p.chipText.getText().toString());
        // Four seats each paying 250 put 1,000 in the pot.
        assertEquals("1,000", p.bootTotalText.getText().toString());
        assertEquals(View.GONE, shown(p.chip1Text));
        // the draw: the highest of the first four cards, a tie to the later seat
        int starter = 0;
        // For example, ranks 9, 12, 12 and 5 for seats 0 to 3 make seat 2 the starter, because the
        // >= hands a tie to the later seat.
        for (int i = 1; i < 4; i++) {
            if (p.cardUtil.getKeyNumber(p.shuffleArrayList.get(i)) >= p.cardUtil.getKeyNumber(p.shuffleArrayList.get(starter))) {
                starter = i;
            }
        }
        assertEquals(starter, p.win_seat);
        assertEquals(starter, p.gameState.seat);
        // The drawn cards appear and are then put away, both within the draw phase.
        until("drawn cards shown", 1500, () -> p.rightChooseCard.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(p.selfChooseCard));
        until("draw put away", 1500, () -> p.rightChooseCard.getVisibility() == View.GONE);
        assertEquals(1, PreferenceManager.getGamePlayed());
    }

    @Test
    public void dealGivesThirteenCardsToEachSeatFromTheOneOrTwoDeckList() {
        // The same checks run for one deck and two decks; each pass destroys its table before the
        // next one opens.
        for (int deck = 1; deck <= 2; deck++) {
            Playing p = table("K", deck, 100);
            deal(p, -1);
            assertEquals(1800, p.selfDealAnims[6].getAnimations().get(0).getStartOffset()); // 300 ms a slot
            assertEquals(View.INVISIBLE, shown(p.selfDealViews[6]));
            assertEquals(View.INVISIBLE, shown(p.leftDealViews[0]));
            CardPlayer g = p.gameState;
            assertEquals(13, g.fullDeck.size());
            assertEquals(13, g.hand0.size());
            assertEquals(13, g.hand1.size());
            assertEquals(13, g.hand2.size());
            assertEquals(13, p.cardviews.size());
            // The user's card views are children of the main layout itself.
            assertEquals(p.mainLayout, p.cardviews.get(0).getParent());
            List<String> dealt = new ArrayList<>(g.fullDeck);
            dealt.addAll(g.hand0);
            dealt.addAll(g.hand1);
            dealt.addAll(g.hand2);
            // Sorting both lists compares them as multisets, so every listed card is dealt exactly
            // once whatever the deal order.
            List<String> list = new ArrayList<>(Arrays.asList(deck == 1 ? AdManager.oneDeckCardNames : AdManager.twoDeckCardNames));
            Collections.sort(dealt);
            Collections.sort(list);
            assertEquals(list, dealt);
            for (String c : dealt) {
                int rank = p.cardUtil.getKeyNumber(c);
                // One deck uses ranks 2 to 14; the two-deck list starts at 8.
                assertTrue(c, rank >= (deck == 1 ? 2 : 8) && rank <= 14);
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void hideModeTrumpIsRevealedWhenASeatCannotFollowAndKatteTakesTheFirstOffSuitCard() {
        Playing p;
        String hidden;
        do { // a team may take the round's mindis before any seat fails to follow: deal again
            p = table("H", 1, 100);
            // The user leads, so the user is the seat that hides a card.
            deal(p, 0);
            assertEquals(View.VISIBLE, shown(p.hideCardText));
            assertEquals(R.drawable.big_deck, shadowOf(p.cardviews.get(0).getBackground()).getCreatedFromResId()); // hidden face down
            // In hide mode, a single tap on a card hides it at once, with no raise step.
            hidden = p.gameState.fullDeck.get(4);
            p.cardviews.get(4).performClick();
            assertEquals(hidden, p.hiddenCard);
            assertEquals(12, p.gameState.fullDeck.size());
            assertEquals(View.GONE, shown(p.hideCardText));
            idle(1500);
            assertEquals(View.VISIBLE, shown(p.hideCard1Image));
            playUntilTrump(p);
        } while (p.gameState.trumpSuit.equals("N"));
        String trump = hidden.split("_")[0];
        assertTrue(p.gameState.fullDeck.contains(hidden)); // back in its owner's hand
        // p is reassigned inside the do-while, so a final copy is needed before the lambda below
        // can use it.
        Playing revealed = p;
        until("trump shown", 5000, () -> revealed.hukumImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown(p.hideCard1Image));
        controller.pause().stop().destroy();

        Playing k;
        List<String> before = new ArrayList<>();
        do { // again, the round may end before any card is played off the lead suit
            k = table("K", 1, 100);
            deal(k, 0);
            // Up to 3000 steps of 100 ms. The loop stops once a trump is fixed or the round opened
            // a screen; peek leaves that intent queued, and the next table() drains it.
            for (int t = 0; t < 3000 && k.gameState.trumpSuit.equals("N") && shadowOf(app).peekNextStartedActivity() == null; t++) {
                // A snapshot taken before each step, so after the loop before holds the trick as
                // it was just before the card that fixed the trump.
                before.clear();
                before.addAll(k.gameState.trickCards);
                idle(100);
                if (k.userTurn && k.gameState.trumpSuit.equals("N")) {
                    userTurn(k);
                    playUserCard(k);
                }
            }
        } while (k.gameState.trumpSuit.equals("N"));
        List<String> trick = k.gameState.trickCards;
        // The trump-fixing card is the last one in the trick; its suit must equal the trump and
        // differ from the lead suit.
        String offSuit = trick.get(trick.size() - 1);
        assertTrue(before.size() < trick.size());
        assertEquals(offSuit.split("_")[0], k.gameState.trumpSuit);
        assertNotEquals(k.gameState.leadSuit, k.gameState.trumpSuit);
    }

    @Test
    public void userRaisesThenPlaysACardAndTheTrickGoesToItsWinner() {
        Playing p = table("K", 1, 100);
        deal(p, 0);
        userTurn(p);
        // The card is read before the taps, because playing it removes it from fullDeck.
        String card = p.gameState.fullDeck.get(2);
        p.cardviews.get(2).performClick();
        assertEquals(2, p.selectedCardIndex);
        // The first tap only selects the card and raises it by a bottom margin of 23.
        assertEquals(23, ((ConstraintLayout.LayoutParams) p.cardviews.get(2).getLayoutParams()).bottomMargin);
        p.cardviews.get(2).performClick();
        assertFalse(p.userTurn);
        assertEquals(Collections.singletonList(card), p.gameState.trickCards);
        assertEquals(12, p.gameState.fullDeck.size());
        p.cardviews.get(3).performClick(); // not the user's turn: ignored
        assertEquals(-1, p.selectedCardIndex);
        idle(400);
        assertEquals(View.VISIBLE, shown(p.bottomCardImage));
        until("trick full", 9000, () -> p.gameState.trickCards.size() == 4);
        List<String> trick = new ArrayList<>(p.gameState.trickCards);
        // The user led, so the leader passed in is seat 0.
        int winner = expectedWinner(trick, 0, p.gameState.trumpSuit);
        int tens = 0;
        for (String c : trick) {
            // A mindi is a ten, so each card with "_10_" in its name adds one to the winner's
            // mindi count.
            tens += c.contains("_10_") ? 1 : 0;
        }
        until("trick taken", 3000, () -> p.gameState.trickCards.isEmpty());
        idle(500);
        assertEquals(winner, p.gameState.seat);
        // Seats 0 and 2 form the user's team, so an even winning seat counts as the user's hand.
        boolean mine = winner % 2 == 0;
        assertEquals(mine ? 1 : 0, p.myTeamHands);
        assertEquals(mine ? 0 : 1, p.opponentHands);
        assertEquals(mine ? "1" : "0", p.myHathCount.getText().toString());
        assertEquals(mine ? "0" : "1", p.opponentHathCount.getText().toString());
        int[] m = mine ? p.myTeamMindis : p.opponentMindis;
        assertEquals(tens, m[0] + m[1] + m[2] + m[3]);
        // The taken trick moves whole to playedCards, in play order.
        assertEquals(trick, p.gameState.playedCards);
        // the winner leads the next trick
        if (winner == 0) {
            userTurn(p);
        } else {
            until("winner leads", 3000, () -> p.gameState.trickCards.size() == 1);
            // The new lead card must be of the lead suit the table recorded for it.
            assertTrue(p.gameState.trickCards.get(0).startsWith(p.gameState.leadSuit));
        }
    }

    @Test
    public void roundEndShowsTheResultPaysTwoBootsAndOpensTheScoreBoard() {
        Playing p = table("K", 1, 100);
        deal(p, 0);
        userTurn(p);
        // the last trick: three mindis already won by the user's team, one by the opponents
        hands(p, "k_2_0", "k_3_0", "k_4_0", "k_5_0");
        p.myTeamMindis = new int[]{1, 1, 1, 0};
        p.opponentMindis = new int[]{0, 0, 0, 1};
        // 8 + 4 = 12 hands, so this trick is the 13th.
        p.myTeamHands = 8;
        p.opponentHands = 4;
        long chips = PreferenceManager.getChips();
        // A win clears this count, as the assertion below checks.
        p.cardUtil.lossCount = 2;
        playUserCard(p);
        until("last trick taken", 12000, () -> p.myTeamHands + p.opponentHands == 13);
        idle(2500);
        assertEquals(View.VISIBLE, shown(p.winLoseImage));
        assertEquals(R.drawable.ic_you_win, shadowOf(p.winLoseImage.getBackground()).getCreatedFromResId());
        assertEquals("Your team acquired 3 mindis & total " + p.myTeamHands + " hands", p.winnerText.getText().toString());
        // A win pays two boots: 2 × 100 = 200.
        assertEquals(chips + 200, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getGameWon());
        assertEquals(0, p.cardUtil.lossCount);
        // The score board starts only after a further delay, so nothing is queued yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(3500);
        List<String> started = new ArrayList<>();
        Intent board = null;
        // Drains every started intent, keeping their short names for the failure message and the
        // last Score_board intent found.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getShortClassName());
            board = i.getComponent().getClassName().equals(Score_board.class.getName()) ? i : board;
        }
        assertTrue(started.toString(), board != null);
        assertTrue(board.getBooleanExtra("WINNER", false));
        // The user's team held three mindis in slots 0 to 2 before the last trick.
        assertEquals(3, board.getIntArrayExtra("MY_MINDI")[0] + board.getIntArrayExtra("MY_MINDI")[1] + board.getIntArrayExtra("MY_MINDI")[2]);
        // "boootAmt" is the extra's key as the table writes it.
        assertEquals(100, board.getIntExtra("boootAmt", 0));
        // the table is reset for the next deal
        assertEquals(0, p.myTeamHands);
        assertEquals("0", p.myHathCount.getText().toString());
        assertEquals("N", p.gameState.trumpSuit);
        assertEquals(View.GONE, shown(p.hukumImage));
    }

    @Test
    public void menuShowsAndHidesTogglesSoundOpensHowToPlayAndQuitLeaves() {
        Playing p = table("K", 2, 100);
        idle(1100);
        p.backButton.performClick();
        // idle(0) runs only the tasks already due, so the menu is checked as it opens.
        idle(0);
        assertEquals(View.VISIBLE, shown(p.exitGroup));
        assertEquals(View.VISIBLE, shown(p.quitText));
        idle(1100);
        p.exitButton.performClick();
        assertEquals(View.GONE, shown(p.quitText));
        idle(1100);
        // One tap turns sound off; the second tap below turns it back on.
        p.soundBackground.performClick();
        assertFalse(PreferenceManager.getSound());
        assertEquals("Sound OFF", p.soundText.getText().toString());
        assertEquals(R.drawable.btn_off, shadowOf(p.soundButton.getBackground()).getCreatedFromResId());
        idle(1100);
        p.soundBackground.performClick();
        assertTrue(PreferenceManager.getSound());
        idle(1100);
        p.howToPlayText.performClick();
        assertEquals(Howtoplay.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idle(1100);
        p.quitText.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Cancel closes the dialog and leaves the table open.
        exit.findViewById(R.id.btn_can).performClick();
        assertFalse(exit.isShowing());
        assertFalse(p.isFinishing());
        // The back key brings up the same Exit Game dialog, whose OK finishes the table.
        p.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit Game", ((android.widget.TextView) exit.findViewById(R.id.title)).getText().toString());
        ((Button) exit.findViewById(R.id.btn_ok)).performClick();
        assertTrue(p.isFinishing());
    }

    // ---- rules ----

    @Test
    public void trickWinnerIsTheHighestTrumpElseTheHighestOfTheLeadSuitAndTheLaterOfTwoEqualCards() {
        // A bare instance is enough, because the loop sets only gameState fields before calling
        // the static ten_bhithkanu.
        Playing p = new Playing();
        // Column 0 is the leader's seat, 1 the trump, 2 to 5 the cards, and 6 the expected seat.
        // In the last row, two l aces tie and the later one, at position 1 from leader 0, wins for
        // seat 1.
        String[][] tricks = {
                // leader, trump, four cards in play order -> winning seat
                {"1", "f", "c_14_0", "c_10_0", "f_2_0", "c_13_0", "3"},   // the only trump beats the lead ace
                {"2", "f", "c_9_0", "f_3_0", "f_12_0", "c_14_0", "0"},   // highest of two trumps
                {"0", "N", "k_5_0", "k_12_0", "l_14_0", "k_9_0", "1"},   // an off-suit ace does not win
                {"3", "k", "l_8_0", "l_13_0", "c_14_0", "l_12_0", "0"},  // no trump in the trick
                {"2", "N", "c_13_0", "c_14_0", "c_14_1", "c_9_0", "0"},  // two decks: the later ace
                {"0", "l", "l_14_1", "l_14_0", "k_10_1", "l_9_1", "1"},
        };
        for (String[] t : tricks) {
            p.gameState.seat = Integer.parseInt(t[0]);
            p.gameState.trumpSuit = t[1];
            p.gameState.leadSuit = t[2].split("_")[0];
            p.gameState.trickCards = new ArrayList<>(Arrays.asList(t[2], t[3], t[4], t[5]));
            // The result is a seat, not a trick position; in the first row, the trump at position
            // 2 after leader 1 gives seat 3.
            assertEquals(Arrays.toString(t), Integer.parseInt(t[6]), Playing.ten_bhithkanu(p));
        }
    }

    @Test
    public void userMustFollowTheLeadSuitWhenAbleAndMayPlayAnyCardWhenVoid() {
        Playing p = table("K", 1, 100);
        deal(p, 0);
        userTurn(p);
        CardPlayer g = p.gameState;
        g.leadSuit = "c";
        g.trumpSuit = "k";
        // The hand holds two clubs, the lead suit, plus a trump and a fourth suit.
        g.fullDeck = new ArrayList<>(Arrays.asList("f_9_0", "c_2_0", "c_11_0", "k_4_0"));
        // The views are rebuilt for the four new cards, so taps reach the replaced hand.
        p.arrangeUserCards(4, true);
        int offSuit = indexOf(p, "k_4_0");
        p.cardviews.get(offSuit).performClick();
        assertEquals(-1, p.selectedCardIndex); // holds clubs: the trump is refused
        // The refused card keeps its face drawable.
        assertEquals(R.drawable.h_k_4, shadowOf(p.cardviews.get(offSuit).getBackground()).getCreatedFromResId());
        int club = indexOf(p, "c_11_0");
        p.cardviews.get(club).performClick();
        assertEquals(club, p.selectedCardIndex);

        g.leadSuit = "l"; // void in the lead suit: any card goes
        // Clears the club selection before the rebuild, so the next tap starts from nothing
        // raised.
        p.selectedCardIndex = -1;
        p.arrangeUserCards(4, true);
        p.cardviews.get(offSuit).performClick();
        assertEquals(offSuit, p.selectedCardIndex);
    }

    @Test
    public void hideModeRevealGoesToTheSeatThatCannotFollowAndSetsTheTrump() {
        Playing p = table("H", 1, 100);
        deal(p, 1); // left hides after 1 s, then leads
        until("left hid", 3000, () -> !p.hiddenCard.isEmpty());
        String hidden = p.hiddenCard;
        assertEquals(1, p.hideSeat);
        // hand0 is the left seat's hand, which drops to 12 cards after hiding one.
        assertEquals(12, p.gameState.hand0.size());
        // left leads an ace that top follows; right, left's partner, cannot follow (second-deck
        // cards, so none is dealt twice)
        String trump = hidden.split("_")[0];
        // The lead suit is chosen to differ from the trump, and other to differ from both; with
        // trump c, that gives lead f and other k.
        String lead = trump.equals("c") ? "f" : "c";
        String other = trump.equals("k") || lead.equals("k") ? "l" : "k";
        // Right (hand2) gets other and trump cards but no lead-suit card, so it is the seat that
        // cannot follow.
        p.gameState.hand0 = new ArrayList<>(Collections.singletonList(lead + "_14_1"));
        p.gameState.hand1 = new ArrayList<>(Arrays.asList(lead + "_5_1", other + "_3_1"));
        p.gameState.hand2 = new ArrayList<>(Arrays.asList(other + "_4_1", trump + "_3_1"));
        until("top followed", 6000, () -> p.gameState.trickCards.size() == 2);
        // While the trump is still hidden, the hidden card's marker stays shown.
        assertEquals(View.VISIBLE, shown(p.hideCard2Image));
        // before right plays, the hidden card is revealed for it
        until("right played", 1500, () -> p.gameState.trickCards.size() == 3 || CardPlayer.firstTurn);
        assertTrue(CardPlayer.firstTurn);
        assertEquals(2, p.gameState.trickCards.size());
        assertEquals(trump, p.gameState.trumpSuit);
        assertTrue(p.gameState.hand0.contains(hidden)); // back to left, its owner
        assertEquals(View.VISIBLE, shown(p.rightChatTip));
        until("right plays", 6000, () -> p.gameState.trickCards.size() == 3);
        assertEquals(trump + "_3_1", p.gameState.trickCards.get(2)); // a trump, though its partner's ace leads
        assertFalse(CardPlayer.firstTurn);
        assertEquals(View.VISIBLE, shown(p.hukumImage));
        assertEquals(View.GONE, shown(p.hideCard2Image));
        assertEquals(View.GONE, shown(p.rightChatTip));
        assertNotEquals(View.GONE, shown(p.topTCard)); // only the owner's card view is put away
    }

    @Test
    public void aTapDuringTheUsersRevealPlaysOneCardAndTheTurnGoesOn() {
        Playing p = table("H", 1, 100);
        deal(p, 3); // right hides, then leads
        until("right hid", 3000, () -> !p.hiddenCard.isEmpty());
        // The same suit choice as the previous test: right's hidden card fixes the trump, and lead
        // and other avoid it.
        String trump = p.hiddenCard.split("_")[0];
        String lead = trump.equals("c") ? "f" : "c";
        String other = trump.equals("k") || lead.equals("k") ? "l" : "k";
        // the user cannot follow; left, next, can and holds a lower card off the lead suit
        hands(p, other + "_5_1 " + other + "_6_1", lead + "_4_1 " + other + "_2_1",
                lead + "_6_1 " + other + "_3_1", lead + "_9_1 " + lead + "_3_1");
        until("the user's reveal", 6000, () -> p.userTurn);
        // The user's first tap comes while the reveal for the user is still running.
        play(p, other + "_5_1");
        assertEquals(View.GONE, shown(p.hukumImage)); // tapped while the trump is still shown
        // Up to 150 steps of 100 ms, until a trick has been taken and the next one has a card. The
        // extra taps test that only one card left the hand.
        for (int t = 0; t < 150 && (p.handCount == 0 || p.gameState.trickCards.isEmpty()); t++) {
            if (p.userTurn) { // taps whenever the cards are live, until the next trick is led
                play(p, other + "_6_1");
            }
            idle(100);
        }
        // playedCards holds the taken first trick: right's lead, then the user, left and top.
        List<String> trick = p.gameState.playedCards;
        assertEquals(4, trick.size());
        assertEquals(Arrays.asList(other + "_5_1", lead + "_4_1", lead + "_6_1"), trick.subList(1, 4));
        // The card from the extra taps is still held, so they played nothing.
        assertTrue(p.gameState.fullDeck.contains(other + "_6_1"));
    }

    @Test
    public void aPausedTableSkipsTheAnimationsAndStillGivesTheUserTheLeadAfterHiding() {
        Playing p = table("H", 1, 100);
        deal(p, 0);
        controller.pause(); // every step now takes its immediate path
        // The first card is hidden with a single tap, as in hide mode.
        String hidden = p.gameState.fullDeck.get(0);
        p.cardviews.get(0).performClick();
        assertEquals(hidden, p.hiddenCard);
        idle(600);
        assertEquals(View.VISIBLE, shown(p.hideCard1Image));
        // The user hid and so also leads, even with the animations skipped.
        assertTrue(p.userTurn);
        String card = playUserCard(p);
        assertEquals(Collections.singletonList(card), p.gameState.trickCards);
    }

    @Test
    public void katteTrumpIsTheSuitOfTheFirstCardPlayedOffTheLeadSuit() {
        Playing p = table("K", 1, 100);
        deal(p, 0);
        userTurn(p);
        CardPlayer g = p.gameState;
        // the user leads a club; left follows (no trump), top is void and fixes the trump
        hands(p, "c_9_0 f_2_0", "c_3_0 k_3_0", "l_5_0 l_6_0", "c_4_0 k_7_0");
        // Leads the club; the trump is fixed one card later, when top cannot follow.
        play(p, "c_9_0");
        until("left played", 3000, () -> g.trickCards.size() == 2);
        assertEquals("N", g.trumpSuit);
        until("top played", 3000, () -> g.trickCards.size() == 3);
        assertEquals("l", g.trumpSuit);
        idle(400); // the card lands, then the trump is shown
        assertEquals(View.VISIBLE, shown(p.hukumImage));
        // ic_lal is the drawable the table shows for an l trump.
        assertEquals(R.drawable.ic_lal, shadowOf(p.hukumImage.getBackground()).getCreatedFromResId());
        until("trick taken", 6000, () -> g.trickCards.isEmpty());
        assertEquals(2, g.seat); // the trump takes it
    }

    /** Gives each seat its cards; the user leads. */
    private static void hands(Playing p, String user, String left, String top, String right) {
        // Seat order in gameState is fullDeck for the user, then hand0 left, hand1 top and hand2
        // right. Each argument is a space-separated card list.
        p.gameState.fullDeck = new ArrayList<>(Arrays.asList(user.split(" ")));
        p.gameState.hand0 = new ArrayList<>(Arrays.asList(left.split(" ")));
        p.gameState.hand1 = new ArrayList<>(Arrays.asList(top.split(" ")));
        p.gameState.hand2 = new ArrayList<>(Arrays.asList(right.split(" ")));
        // The user's views must be rebuilt to match the new fullDeck, or taps would reach stale
        // cards.
        p.arrangeUserCards(p.gameState.fullDeck.size(), true);
    }

    @Test
    public void mindisCountPerTeamAndSuitAndAMindiCoatPaysFourBoots() {
        Playing p = table("K", 1, 100);
        deal(p, 0);
        userTurn(p);
        hands(p, "l_10_0 c_5_0 k_10_0", "l_14_0 k_2_0 c_9_0", "l_2_0 k_14_0 c_3_0", "l_3_0 k_3_0 c_4_0");
        play(p, "l_10_0"); // left takes the l mindi with its ace
        // The opponents take the first trick with left's l ace, so their hand count reaches 1.
        until("trick 1", 12000, () -> p.opponentHands == 1);
        idle(500);
        assertArrayEquals4(new int[]{0, 0, 0, 1}, p.opponentMindis); // slots k, c, f, l
        // txtLCnt1 shows the opponents' l mindi count.
        assertEquals("1", p.txtLCnt1.getText().toString());
        assertEquals(View.VISIBLE, shown(p.cntLImage1));
        SuitCounts t = p.gameState.slots[0]; // the user's hand left by suit: c, f, k, l
        // After l_10_0, the user holds c_5_0 and k_10_0: one c and one k.
        assertEquals(Arrays.asList(1, 0, 1, 0), Arrays.asList(t.cCount, t.fCount, t.kCount, t.lCount));
        userTurn(p); // left led k_2, top and right followed
        assertEquals("k", p.gameState.leadSuit);
        // playUserCard takes the first k card, the user's ten, onto top's ace.
        assertEquals("k_10_0", playUserCard(p));
        until("trick 2", 6000, () -> p.myTeamHands == 1);
        idle(500);
        assertEquals(2, p.gameState.seat); // top's ace
        // The k mindi goes to slot 0 of the user's team.
        assertArrayEquals4(new int[]{1, 0, 0, 0}, p.myTeamMindis);
        assertEquals("1", p.txtKCnt0.getText().toString());
        assertEquals("1", p.myHathCount.getText().toString());
        // The first table is destroyed before the second opens.
        controller.pause().stop().destroy();

        // the user's team takes the last mindi and so all four: a mindi-coat, four boots
        Playing q = table("K", 1, 100);
        deal(q, 0);
        userTurn(q);
        // All four cards are k, and top's ace takes the user's ten for the user's team.
        hands(q, "k_10_0", "k_2_0", "k_14_0", "k_3_0");
        // With three mindis already won, this trick gives the user's team all four.
        q.myTeamMindis = new int[]{0, 1, 1, 1};
        // 9 + 3 = 12 hands, so this is the last trick.
        q.myTeamHands = 9;
        q.opponentHands = 3;
        long chips = PreferenceManager.getChips();
        playUserCard(q);
        until("result", 14000, () -> q.winLoseImage.getVisibility() == View.VISIBLE);
        assertTrue(q.mindiCoat);
        // A mindi-coat pays four boots: 4 × 100 = 400.
        assertEquals(chips + 400, PreferenceManager.getChips());
        assertEquals("Your team acquired Mindicoat\nYou got double chips", q.winnerText.getText().toString());
        assertEquals(0, q.win_seat);
        assertEquals(0, q.gameState.seat); // the winners lead the next game, not top who took the trick
    }

    private static void assertArrayEquals4(int[] want, int[] got) {
        // Compared as strings, so a failure prints both arrays.
        assertEquals(Arrays.toString(want), Arrays.toString(got));
    }
}
