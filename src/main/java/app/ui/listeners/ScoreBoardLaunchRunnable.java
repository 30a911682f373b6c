package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenleren.mindi.Playing;
import com.zenleren.mindi.Score_board;
import com.beactgame.mindioffline.R;

import java.util.ArrayList;

import org.json.JSONObject;

/** Shows the score board and resets the table on the UI thread. */
public class ScoreBoardLaunchRunnable implements Runnable {
    public final Playing playing;
    public final JSONObject data;

    public ScoreBoardLaunchRunnable(Playing playing, JSONObject data) {
        this.playing = playing;
        this.data = data;
    }

    /**
     * Callers may run this off the UI thread; every view and state change is posted through
     * runOnUiThread.
     */
    @Override
    public void run() {
        playing.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Hide turn badges
                        playing.topTurnBadge.setVisibility(View.GONE);
                        playing.leftTurnBadge.setVisibility(View.GONE);
                        playing.rightTurnBadge.setVisibility(View.GONE);

                        // Launch Score Board
                        Intent i = new Intent(playing.getApplicationContext(), Score_board.class);
                        // Scores go into the intent before the reset below. The reset assigns new
                        // arrays instead of zeroing these, so the arrays already put in the intent
                        // keep their values.
                        i.putExtra("MY_MINDI", playing.humanCounts);
                        i.putExtra("OPPO_MINDI", playing.opponentCounts);
                        i.putExtra("MY_HAND", playing.humanTricks);
                        i.putExtra("OPPO_HAND", playing.opponentTricks);
                        i.putExtra("WINNER", playing.playerWonRound());
                        // data must not be null; toString() would throw before the score board
                        // starts.
                        i.putExtra("DATA", data.toString());
                        // Extras are looked up by key, so boootAmt must keep this exact spelling.
                        i.putExtra("boootAmt", playing.bootAmount);
                        i.putExtra("iscoat", playing.lostRound);
                        playing.startActivity(i);
                        // The transition only applies when called right after startActivity.
                        playing.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        // Reset UI state
                        playing.middleCardImage.setBackgroundResource(R.drawable.big_deck);
                        playing.bottomHathCount.setText("0");
                        playing.topHathCount.setText("0");
                        playing.seatBadgeA.setVisibility(View.INVISIBLE);
                        playing.seatBadgeB.setVisibility(View.INVISIBLE);
                        playing.seatBadgeC.setVisibility(View.INVISIBLE);
                        playing.seatBadgeD.setVisibility(View.INVISIBLE);

                        playing.humanCounts = new int[4];
                        playing.opponentCounts = new int[4];
                        playing.humanTricks = 0;
                        playing.opponentTricks = 0;
                        playing.layoutReady = false;

                        // Hide all seat positions
                        playing.seatViewA.setVisibility(View.GONE);
                        playing.seatViewB.setVisibility(View.GONE);
                        playing.seatViewC.setVisibility(View.GONE);
                        playing.seatViewD.setVisibility(View.GONE);
                        playing.seatViewE.setVisibility(View.GONE);
                        playing.seatViewF.setVisibility(View.GONE);
                        playing.seatViewG.setVisibility(View.GONE);
                        playing.seatViewH.setVisibility(View.GONE);
                        playing.seatTextA.setVisibility(View.GONE);
                        playing.seatTextB.setVisibility(View.GONE);
                        playing.seatTextC.setVisibility(View.GONE);
                        playing.seatTextD.setVisibility(View.GONE);
                        playing.seatTextE.setVisibility(View.GONE);
                        playing.seatTextF.setVisibility(View.GONE);
                        playing.seatTextG.setVisibility(View.GONE);
                        playing.seatTextH.setVisibility(View.GONE);
                        playing.hukumBackText.setVisibility(View.GONE);
                        playing.hukumBackImage.setVisibility(View.GONE);
                        playing.hukumImage.setVisibility(View.GONE);
                        playing.tableCardA.setVisibility(View.GONE);
                        playing.tableCardB.setVisibility(View.GONE);
                        playing.hathViewA.setVisibility(View.GONE);
                        playing.hathViewB.setVisibility(View.GONE);
                        playing.seatTextA.setText("0");
                        playing.seatTextB.setText("0");
                        playing.seatTextC.setText("0");
                        playing.seatTextD.setText("0");
                        playing.seatTextE.setText("0");
                        playing.seatTextF.setText("0");
                        playing.seatTextG.setText("0");
                        playing.seatTextH.setText("0");
                        playing.selfDeal.setVisibility(View.INVISIBLE);
                        playing.bootTotalText.setText("");

                        // Clear selected card and reset game state
                        playing.selectedCard = "";
                        // Both suits return to "N", the value PlayingAnimationListener2 compares
                        // trumpSuit with.
                        playing.gameState.leadSuit = "N";
                        playing.gameState.trumpSuit = "N";
                        playing.gameState.heartsSuit = false;
                        playing.hukumBackImage.setVisibility(View.GONE);
                        playing.hukumImage.setVisibility(View.GONE);
                        playing.hukumBackText.setVisibility(View.GONE);
                        playing.hukumImage.setBackgroundResource(0);

                        // Remove top card views
                        try {
                            if (playing.topCardViews.size() > 0) {
                                for (int ii = 0; ii < playing.topCardViews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.topCardViews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playing.gameState.hand0 = new ArrayList<Integer>();

                        // Remove bottom card views
                        try {
                            if (playing.bottomCardViews.size() > 0) {
                                for (int ii = 0; ii < playing.bottomCardViews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.bottomCardViews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playing.gameState.hand2 = new ArrayList<Integer>();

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
                        playing.gameState.hand1 = new ArrayList<Integer>();

                        // Remove hand card views
                        try {
                            if (playing.handCardViews.size() > 0) {
                                for (int ii = 0; ii < playing.handCardViews.size(); ii++) {
                                    playing.mainLayout.removeView(playing.handCardViews.get(ii));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // fullDeck.size(), which PlayingAnimationListener2 passes to
                        // layoutHandCards, is 0 after this reset.
                        playing.gameState.fullDeck = new ArrayList<Integer>();
                    }
                });
    }
}
