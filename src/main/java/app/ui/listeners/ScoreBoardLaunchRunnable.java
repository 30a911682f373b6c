/*
 * Ends a round on the UI thread: hides the round result overlay, opens Score_board with the
 * round's mindi and hand totals, and opens Win_lose with the chips won or lost. It then clears
 * Playing's table views and game state for the next round. Both intents read playing's fields
 * before the reset replaces them, so the reset has to stay after the two startActivity calls. The
 * state written here includes playing.gameState, the Playing counters and the static
 * CardPlayer.firstTurn.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenleren.mindi.Playing;
import com.zenleren.mindi.Score_board;
import com.zenleren.mindi.Win_lose;
import com.beactgame.mindioffline.R;

import java.util.ArrayList;

import org.json.JSONObject;

/** Shows the score board and resets the table on the UI thread. */
public class ScoreBoardLaunchRunnable implements Runnable {
    /**
     * Activity whose views and round fields are read and then reset.
     */
    public final Playing playing;
    /**
     * Round data passed to Score_board as its string form under DATA.
     */
    public final JSONObject data;

    public ScoreBoardLaunchRunnable(Playing playing, JSONObject data) {
        this.playing = playing;
        this.data = data;
    }

    @Override
    public void run() {
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise, so run may be called from any thread.
        playing.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Hide the round result overlay
                        playing.transBackground.setVisibility(View.GONE);
                        playing.winLoseImage.setVisibility(View.GONE);
                        playing.winnerText.setVisibility(View.GONE);

                        // Launch Score Board
                        Intent i = new Intent(playing.getApplicationContext(), Score_board.class);
                        // The mindi counts go out as int arrays; the reset below gives playing new
                        // arrays instead of zeroing these.
                        i.putExtra("MY_MINDI", playing.myTeamMindis);
                        i.putExtra("OPPO_MINDI", playing.opponentMindis);
                        i.putExtra("MY_HAND", playing.myTeamHands);
                        i.putExtra("OPPO_HAND", playing.opponentHands);
                        // isMyTeamWinner is called for both screens before the hand counts and
                        // mindis are reset.
                        i.putExtra("WINNER", playing.isMyTeamWinner());
                        i.putExtra("DATA", data.toString());
                        i.putExtra("boootAmt", playing.boot_amt);
                        i.putExtra("iscoat", playing.mindiCoat);
                        playing.startActivity(i);
                        // Called straight after startActivity so the slide animation is used for
                        // the Score_board launch.
                        playing.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // The round's chips open over the score board: the payout on a win (2x
                        // boot, 4x on mindi-coat), the boot on a loss.
                        Intent w = new Intent(playing.getApplicationContext(), Win_lose.class);
                        w.putExtra("isWon", playing.isMyTeamWinner());
                        // Example with boot_amt 50: a mindi-coat win sends 200, a plain win 100
                        // and a loss -50.
                        w.putExtra("Chip", (long) (playing.isMyTeamWinner() ? playing.boot_amt * (playing.mindiCoat ? 4 : 2) : -playing.boot_amt));
                        playing.startActivity(w);

                        // Reset UI state
                        playing.middleCardImage.setBackgroundResource(R.drawable.big_deck);
                        playing.myHathCount.setText("0");
                        playing.opponentHathCount.setText("0");
                        playing.hideCard1Image.setVisibility(View.INVISIBLE);
                        playing.hideCard2Image.setVisibility(View.INVISIBLE);
                        playing.hideCard3Image.setVisibility(View.INVISIBLE);
                        playing.hideCard4Image.setVisibility(View.INVISIBLE);

                        // Four-slot zeroed arrays replace the mindi counts for the new round.
                        playing.myTeamMindis = new int[4];
                        playing.opponentMindis = new int[4];
                        playing.myTeamHands = 0;
                        playing.opponentHands = 0;
                        playing.showRobotCards = false;
                        // Set only by a mindi-coat round end, so cleared here for the next round's iscoat.
                        playing.mindiCoat = false;

                        // Hide all seat positions
                        playing.cntKImage0.setVisibility(View.GONE);
                        // All count images and count texts for both sides are hidden, and the
                        // texts are set back to 0 below, so they start from zero when shown again.
                        playing.cntCImage0.setVisibility(View.GONE);
                        playing.cntFImage0.setVisibility(View.GONE);
                        playing.cntLImage0.setVisibility(View.GONE);
                        playing.cntKImage1.setVisibility(View.GONE);
                        playing.cntCImage1.setVisibility(View.GONE);
                        playing.cntFImage1.setVisibility(View.GONE);
                        playing.cntLImage1.setVisibility(View.GONE);
                        playing.txtKCnt0.setVisibility(View.GONE);
                        playing.txtCCnt0.setVisibility(View.GONE);
                        playing.txtFCnt0.setVisibility(View.GONE);
                        playing.txtLCnt0.setVisibility(View.GONE);
                        playing.txtKCnt1.setVisibility(View.GONE);
                        playing.txtCCnt1.setVisibility(View.GONE);
                        playing.txtFCnt1.setVisibility(View.GONE);
                        playing.txtLCnt1.setVisibility(View.GONE);
                        playing.hukumBackText.setVisibility(View.GONE);
                        playing.hukumBackImage.setVisibility(View.GONE);
                        playing.hukumImage.setVisibility(View.GONE);
                        playing.collectLeft.setVisibility(View.GONE);
                        playing.collectRight.setVisibility(View.GONE);
                        playing.leftHathLayout.setVisibility(View.GONE);
                        playing.rightHathLayout.setVisibility(View.GONE);
                        playing.txtKCnt0.setText("0");
                        playing.txtCCnt0.setText("0");
                        playing.txtFCnt0.setText("0");
                        playing.txtLCnt0.setText("0");
                        playing.txtKCnt1.setText("0");
                        playing.txtCCnt1.setText("0");
                        playing.txtFCnt1.setText("0");
                        playing.txtLCnt1.setText("0");
                        // INVISIBLE keeps selfDeal's layout space, unlike the GONE views above.
                        playing.selfDeal.setVisibility(View.INVISIBLE);
                        playing.bootTotalText.setText("");

                        // Clear selected card and reset game state
                        playing.hiddenCard = "";
                        // Both suits return to "N", the value UserCardPlayedListener compares
                        // trumpSuit with.
                        playing.gameState.leadSuit = "N";
                        playing.gameState.trumpSuit = "N";
                        // CardPlayer.firstTurn is static, so this reset applies to every reader of
                        // it, not only this Playing.
                        CardPlayer.firstTurn = false;
                        playing.hukumBackImage.setVisibility(View.GONE);
                        playing.hukumImage.setVisibility(View.GONE);
                        playing.hukumBackText.setVisibility(View.GONE);
                        // Resource id 0 removes the trump image's background, so the old trump
                        // card does not show when the view is made visible again.
                        playing.hukumImage.setBackgroundResource(0);

                        // Remove top card views
                        try {
                            // Each view group is removed in its own try block, so an exception in
                            // one still lets the later groups and hand lists be reset; only
                            // mainLayout loses the views, and the view lists keep their entries.
                            if (playing.topCardViews.size() > 0) {
                                for (int ii = 0; ii < playing.topCardViews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.topCardViews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each hand list is replaced after its view group: topCardViews with
                        // hand0, leftCardViews with hand2, rightCardViews with hand1.
                        playing.gameState.hand0 = new ArrayList<String>();

                        // Remove bottom card views
                        try {
                            if (playing.leftCardViews.size() > 0) {
                                for (int ii = 0; ii < playing.leftCardViews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.leftCardViews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playing.gameState.hand2 = new ArrayList<String>();

                        // Remove right card views
                        try {
                            if (playing.rightCardViews.size() > 0) {
                                for (int ii = 0; ii < playing.rightCardViews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.rightCardViews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playing.gameState.hand1 = new ArrayList<String>();

                        // Remove hand card views
                        try {
                            // cardviews has no matching hand list; fullDeck is replaced after it
                            // instead.
                            if (playing.cardviews.size() > 0) {
                                for (int ii = 0; ii < playing.cardviews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.cardviews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // fullDeck.size(), which UserCardPlayedListener passes to
                        // arrangeUserCards, is 0 after this reset.
                        playing.gameState.fullDeck = new ArrayList<String>();
                    }
                });
    }
}
