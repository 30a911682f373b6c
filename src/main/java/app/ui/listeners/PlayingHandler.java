/*
 * Processes messages posted to the game screen's Handler, matching message.what against codes held
 * in playing.cardUtil. For a deal message, if the player has more chips than the boot, it waits
 * one second, fills gameState's four hands and collects the boot. A loss streak of exactly 2 uses
 * preset layouts; any other streak goes to Playing.boot_distribute_card. With too few chips it
 * shows a non-cancelable error dialog whose button closes the screen. A timer message advances the
 * timer mode, and a finish message ends the activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.AdManager;
import com.zenleren.mindi.Playing;
import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Holds only the Playing activity and reads and writes its fields directly. It touches that
 * activity's views and dialogs, which Android allows only on the main thread.
 */
public class PlayingHandler implements Handler.Callback {
    public final Playing playing;

    @Override
    public boolean handleMessage(Message message) {
        // Codes are tested in the order deal, next timer, finish. A message matching none of them
        // gets no handling here.
        if (message.what == playing.cardUtil.msgDeal) {
            // The player needs strictly more chips than the boot. With 500 chips and a boot of
            // 500, the error dialog is shown instead of a deal.
            if (PreferenceManager.getChips() > playing.boot_amt)
                new Handler().postDelayed(new Runnable() {
                    // Chips were checked when the message arrived, but lossCount and deck_type are
                    // read only when this runs, a second later.
                    @Override
                    public void run() {
                        // Only a loss streak of 2 uses the preset deals below; any other count goes
                        // to Playing.boot_distribute_card. Within it, nextInt(5) == 0 picks the fixed
                        // layout one time in five on average.
                        if (playing.cardUtil.lossCount == 2)
                            if (new Random().nextInt(5) == 0) {
                                // Fixed high cards for self and top, the rest dealt at random
                                ArrayList<String> oneDeck = new ArrayList<>();
                                ArrayList<String> twoDecks = new ArrayList<>();
                                // All four hand lists are cleared before refilling, so no card
                                // from the previous deal survives.
                                playing.gameState.fullDeck.clear();
                                playing.gameState.hand0.clear();
                                playing.gameState.hand2.clear();
                                playing.gameState.hand1.clear();
                                // A deck_type of 1 uses oneDeckCardNames; any other value uses
                                // twoDeckCardNames.
                                if (playing.deck_type == 1) {
                                    // The name table is copied into a mutable list so that cards
                                    // can be removed and shuffled without touching AdManager's
                                    // array.
                                    for (int i = 0; i < AdManager.oneDeckCardNames.length; i++) {
                                        oneDeck.add(AdManager.oneDeckCardNames[i]);
                                    }
                                    // Eight fixed names go to fullDeck and eight different ones to
                                    // hand1. The two sets share no card, so the removals below
                                    // never take one list's card on behalf of the other.
                                    playing.gameState.fullDeck.add("k_14_0");
                                    playing.gameState.fullDeck.add("k_13_0");
                                    playing.gameState.fullDeck.add("k_12_0");
                                    playing.gameState.fullDeck.add("f_14_0");
                                    playing.gameState.fullDeck.add("f_13_0");
                                    playing.gameState.fullDeck.add("f_12_0");
                                    playing.gameState.fullDeck.add("l_10_0");
                                    playing.gameState.fullDeck.add("c_10_0");
                                    playing.gameState.hand1.add("l_14_0");
                                    playing.gameState.hand1.add("l_13_0");
                                    playing.gameState.hand1.add("l_12_0");
                                    playing.gameState.hand1.add("c_14_0");
                                    playing.gameState.hand1.add("c_13_0");
                                    playing.gameState.hand1.add("c_12_0");
                                    playing.gameState.hand1.add("k_10_0");
                                    playing.gameState.hand1.add("f_10_0");
                                    // removeAll drops every copy of each fixed name, leaving only
                                    // unassigned cards. For a table of 52 distinct names
                                    // containing all sixteen, 36 remain.
                                    oneDeck.removeAll(playing.gameState.fullDeck);
                                    oneDeck.removeAll(playing.gameState.hand1);
                                    Collections.shuffle(oneDeck);
                                    Collections.shuffle(oneDeck);
                                    // Indices 0-4 top fullDeck up to 13, and indices 5-9 do the
                                    // same for hand1, so each ends with 8 fixed plus 5 random
                                    // cards. At least 10 cards must remain, or get throws
                                    // IndexOutOfBoundsException.
                                    for (int i = 0; i < 5; i++) {
                                        playing.gameState.fullDeck.add(oneDeck.get(i));
                                        playing.gameState.hand1.add(oneDeck.get(i + 5));
                                    }
                                    // The ten cards just dealt are removed so the next loop draws
                                    // only unused cards; in the 52-name example, 26 are left.
                                    oneDeck.removeAll(playing.gameState.fullDeck);
                                    oneDeck.removeAll(playing.gameState.hand1);
                                    // hand0 takes indices 0-12 and hand2 takes 13-25, exactly the
                                    // 26 cards left in the 52-name example. Any fewer would throw
                                    // IndexOutOfBoundsException.
                                    for (int i = 0; i < 13; i++) {
                                        playing.gameState.hand0.add(oneDeck.get(i));
                                        playing.gameState.hand2.add(oneDeck.get(i + 13));
                                    }
                                } else {
                                    // The two-deck table follows the same steps, with its own
                                    // sixteen fixed names.
                                    for (int i = 0; i < AdManager.twoDeckCardNames.length; i++) {
                                        twoDecks.add(AdManager.twoDeckCardNames[i]);
                                    }
                                    // Again 8 fixed names go to fullDeck and 8 disjoint ones to
                                    // hand1, each list is topped up with 5 drawn cards, and hand0
                                    // and hand2 take the next 26. The table must therefore hold at
                                    // least 26 cards after the first 26 are removed.
                                    playing.gameState.fullDeck.add("k_14_0");
                                    playing.gameState.fullDeck.add("k_14_1");
                                    playing.gameState.fullDeck.add("f_14_0");
                                    playing.gameState.fullDeck.add("f_14_1");
                                    playing.gameState.fullDeck.add("l_10_0");
                                    playing.gameState.fullDeck.add("l_10_1");
                                    playing.gameState.fullDeck.add("c_10_0");
                                    playing.gameState.fullDeck.add("c_10_1");
                                    playing.gameState.hand1.add("l_14_0");
                                    playing.gameState.hand1.add("l_14_1");
                                    playing.gameState.hand1.add("c_14_0");
                                    playing.gameState.hand1.add("c_14_1");
                                    playing.gameState.hand1.add("k_10_0");
                                    playing.gameState.hand1.add("k_10_1");
                                    playing.gameState.hand1.add("f_10_0");
                                    playing.gameState.hand1.add("f_10_1");
                                    twoDecks.removeAll(playing.gameState.fullDeck);
                                    twoDecks.removeAll(playing.gameState.hand1);
                                    Collections.shuffle(twoDecks);
                                    Collections.shuffle(twoDecks);
                                    for (int i = 0; i < 5; i++) {
                                        playing.gameState.fullDeck.add(twoDecks.get(i));
                                        playing.gameState.hand1.add(twoDecks.get(i + 5));
                                    }
                                    twoDecks.removeAll(playing.gameState.fullDeck);
                                    twoDecks.removeAll(playing.gameState.hand1);
                                    for (int i = 0; i < 13; i++) {
                                        playing.gameState.hand0.add(twoDecks.get(i));
                                        playing.gameState.hand2.add(twoDecks.get(i + 13));
                                    }
                                }
                                // collectBoot runs only after all four hands are filled, here and
                                // in the preset-pattern path.
                                playing.collectBoot(playing.boot_amt);
                            } else {
                                // One of five preset starting hands for self, the rest dealt at random
                                Collections.shuffle(playing.shuffleArrayList);
                                // playing.shuffleArrayList is reordered every time this branch
                                // runs, before any hand is rebuilt.
                                Collections.shuffle(playing.shuffleArrayList);
                                playing.gameState.fullDeck.clear();
                                playing.gameState.hand0.clear();
                                playing.gameState.hand2.clear();
                                playing.gameState.hand1.clear();
                                ArrayList<String> oneDeck = new ArrayList<>();
                                ArrayList<String> twoDecks = new ArrayList<>();
                                // pattern is drawn separately from the one-in-five test above.
                                // Because nextInt(5) yields 0 to 4, exactly one of the five
                                // layouts below is applied for either deck type.
                                int pattern = new Random().nextInt(5);
                                if (playing.deck_type == 1) {
                                    for (int i = 0; i < AdManager.oneDeckCardNames.length; i++) {
                                        oneDeck.add(AdManager.oneDeckCardNames[i]);
                                    }
                                    // Each one-deck pattern puts seven fixed names into fullDeck;
                                    // the other six of its 13 cards are drawn below.
                                    if (pattern == 0) {
                                        playing.gameState.fullDeck.add("k_14_0");
                                        playing.gameState.fullDeck.add("l_14_0");
                                        playing.gameState.fullDeck.add("c_13_0");
                                        playing.gameState.fullDeck.add("f_13_0");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("k_12_0");
                                        playing.gameState.fullDeck.add("k_11_0");
                                    } else if (pattern == 1) {
                                        playing.gameState.fullDeck.add("k_14_0");
                                        playing.gameState.fullDeck.add("k_13_0");
                                        playing.gameState.fullDeck.add("k_12_0");
                                        playing.gameState.fullDeck.add("f_13_0");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("k_10_0");
                                        playing.gameState.fullDeck.add("k_11_0");
                                    } else if (pattern == 2) {
                                        playing.gameState.fullDeck.add("c_14_0");
                                        playing.gameState.fullDeck.add("c_13_0");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("k_13_0");
                                        playing.gameState.fullDeck.add("k_12_0");
                                        playing.gameState.fullDeck.add("c_10_0");
                                        playing.gameState.fullDeck.add("c_11_0");
                                    } else if (pattern == 3) {
                                        playing.gameState.fullDeck.add("c_14_0");
                                        playing.gameState.fullDeck.add("f_14_0");
                                        playing.gameState.fullDeck.add("k_14_0");
                                        playing.gameState.fullDeck.add("k_10_0");
                                        playing.gameState.fullDeck.add("k_12_0");
                                        playing.gameState.fullDeck.add("c_10_0");
                                        playing.gameState.fullDeck.add("c_11_0");
                                    } else if (pattern == 4) {
                                        playing.gameState.fullDeck.add("c_13_0");
                                        playing.gameState.fullDeck.add("c_14_0");
                                        playing.gameState.fullDeck.add("k_13_0");
                                        playing.gameState.fullDeck.add("l_13_0");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("c_10_0");
                                        playing.gameState.fullDeck.add("c_11_0");
                                    }
                                } else {
                                    for (int i = 0; i < AdManager.twoDeckCardNames.length; i++) {
                                        twoDecks.add(AdManager.twoDeckCardNames[i]);
                                    }
                                    // The two-deck patterns likewise add seven fixed names taken
                                    // from the two-deck table.
                                    if (pattern == 0) {
                                        playing.gameState.fullDeck.add("k_14_0");
                                        playing.gameState.fullDeck.add("k_14_1");
                                        playing.gameState.fullDeck.add("k_13_0");
                                        playing.gameState.fullDeck.add("k_13_1");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("k_12_0");
                                        playing.gameState.fullDeck.add("k_11_0");
                                    } else if (pattern == 1) {
                                        playing.gameState.fullDeck.add("f_14_0");
                                        playing.gameState.fullDeck.add("f_14_1");
                                        playing.gameState.fullDeck.add("f_13_0");
                                        playing.gameState.fullDeck.add("f_13_1");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("f_12_0");
                                        playing.gameState.fullDeck.add("f_11_0");
                                    } else if (pattern == 2) {
                                        playing.gameState.fullDeck.add("l_14_0");
                                        playing.gameState.fullDeck.add("l_14_1");
                                        playing.gameState.fullDeck.add("l_13_0");
                                        playing.gameState.fullDeck.add("f_13_1");
                                        playing.gameState.fullDeck.add("l_11_0");
                                        playing.gameState.fullDeck.add("l_12_0");
                                        playing.gameState.fullDeck.add("l_12_1");
                                    } else if (pattern == 3) {
                                        playing.gameState.fullDeck.add("c_14_0");
                                        playing.gameState.fullDeck.add("f_14_0");
                                        playing.gameState.fullDeck.add("k_14_0");
                                        playing.gameState.fullDeck.add("l_14_0");
                                        playing.gameState.fullDeck.add("k_13_0");
                                        playing.gameState.fullDeck.add("f_13_0");
                                        playing.gameState.fullDeck.add("l_13_0");
                                    } else if (pattern == 4) {
                                        playing.gameState.fullDeck.add("c_14_0");
                                        playing.gameState.fullDeck.add("c_13_0");
                                        playing.gameState.fullDeck.add("c_12_0");
                                        playing.gameState.fullDeck.add("c_14_1");
                                        playing.gameState.fullDeck.add("c_13_1");
                                        playing.gameState.fullDeck.add("c_12_1");
                                        playing.gameState.fullDeck.add("f_14_0");
                                    }
                                }
                                // remaining gathers the cards left for the other three hands once
                                // fullDeck is complete.
                                ArrayList<String> remaining = new ArrayList<>();
                                if (playing.deck_type == 1) {
                                    Collections.shuffle(oneDeck);
                                    Collections.shuffle(oneDeck);
                                    // Self is topped up from the shuffled deck with cards that
                                    // isNotInHand accepts, stopping at 13: 7 preset plus 6 drawn.
                                    // If too few are accepted, the loop ends with fewer than 13.
                                    for (int i = 0; i < oneDeck.size(); i++) {
                                        if (playing.isNotInHand(oneDeck.get(i))) {
                                            playing.gameState.fullDeck.add(oneDeck.get(i));
                                        }
                                        if (playing.gameState.fullDeck.size() == 13) {
                                            break;
                                        }
                                    }
                                    // This second pass starts only after fullDeck is complete.
                                    // remaining therefore holds, in shuffled order, every card
                                    // that isNotInHand still accepts.
                                    for (int i = 0; i < oneDeck.size(); i++) {
                                        if (playing.isNotInHand(oneDeck.get(i))) {
                                            remaining.add(oneDeck.get(i));
                                        }
                                    }
                                } else {
                                    Collections.shuffle(twoDecks);
                                    Collections.shuffle(twoDecks);
                                    // The two-deck table gets the same top-up to 13, followed by
                                    // the same collection into remaining.
                                    for (int i = 0; i < twoDecks.size(); i++) {
                                        if (playing.isNotInHand(twoDecks.get(i))) {
                                            playing.gameState.fullDeck.add(twoDecks.get(i));
                                        }
                                        if (playing.gameState.fullDeck.size() == 13) {
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < twoDecks.size(); i++) {
                                        if (playing.isNotInHand(twoDecks.get(i))) {
                                            remaining.add(twoDecks.get(i));
                                        }
                                    }
                                }
                                // hand0 takes remaining 0-12, hand2 takes 13-25 and hand1 takes
                                // 26-38, so remaining needs at least 39 cards. With 52 names and
                                // isNotInHand rejecting exactly self's 13, 39 are left.
                                for (int i = 0; i < 13; i++) {
                                    playing.gameState.hand0.add(remaining.get(i));
                                    playing.gameState.hand2.add(remaining.get(i + 13));
                                    playing.gameState.hand1.add(remaining.get(i + 26));
                                }
                                // collectBoot runs after the deal, as in the fixed layout.
                                playing.collectBoot(playing.boot_amt);
                            }
                        else
                            Playing.boot_distribute_card(playing);
                    }
                }, 1000);
            else {
                // Any exception while building or showing the dialog is printed and otherwise
                // ignored. No deal happens in that case.
                try {
                    // A new Dialog replaces whatever errorDialog held, so ExitDialogListener
                    // dismisses this instance.
                    playing.errorDialog = new Dialog(playing);
                    playing.errorDialog.setContentView(R.layout.error_dialog);
                    // Back presses and outside taps cannot close it; its button is the exit, and
                    // that button finishes the activity.
                    playing.errorDialog.setCancelable(false);
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    playing.errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AppCompatTextView t1 = playing.errorDialog.findViewById(R.id.title);
                    AppCompatTextView t2 = playing.errorDialog.findViewById(R.id.message);
                    // findViewById returns null if error_dialog lacks one of these ids; the
                    // resulting NullPointerException is caught below.
                    Button r1 = playing.errorDialog.findViewById(R.id.btn_ok);
                    r1.setText("Ok");
                    t2.setText("" + "You don't have enough chips." + "would you like to purchase chips.");
                    t1.setText("Not Enough Chips");
                    r1.setTypeface(playing.cardUtil.boldTypeface);
                    t2.setTypeface(playing.cardUtil.regularTypeface);
                    t1.setTypeface(playing.cardUtil.boldTypeface);
                    // ExitDialogListener receives r1 so it can animate that button before closing
                    // the screen.
                    r1.setOnClickListener(new ExitDialogListener(playing, r1));
                    // Showing is skipped while the activity is finishing, since attaching a dialog
                    // to a finishing activity can fail with a window token error.
                    if (!playing.isFinishing() && !playing.errorDialog.isShowing()) {
                        playing.errorDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (message.what == playing.cardUtil.msgNextTimer) {
            // This is a pre-increment followed by a wrap, so indices run 0, 1, 2, 3, 0. For
            // example, 3 becomes 4 and resets to 0, so timerMode needs at least four entries.
            if (++playing.timerModeIndex > 3) {
                playing.timerModeIndex = 0;
            }
            // Each timer message starts the next mode in the rotation, going from mode 3 back to
            // mode 0.
            playing.startTimer(playing.timerMode[playing.timerModeIndex]);
        } else if (message.what == playing.cardUtil.msgFinish) {
            // A finish message closes the Playing activity directly.
            playing.finish();
        }
        // Returning false means Handler also passes the message to its own handleMessage after
        // this callback.
        return false;
    }

    /**
     * The callback keeps a strong reference to the activity for as long as the Handler holds it.
     */
    public PlayingHandler(Playing playing) {
        this.playing = playing;
    }
}
