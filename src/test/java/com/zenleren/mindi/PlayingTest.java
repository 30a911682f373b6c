package com.zenleren.mindi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.core.AdManager;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    @Test
    public void explore() {
        AdManager.instance = null;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Playing.class);
        i.putExtra("mode", "H"); i.putExtra("deck", 2); i.putExtra("boot", 100);
        Playing p = Robolectric.buildActivity(Playing.class, i).setup().get();
        String last = "";
        for (int t = 0; t < 400; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String st = " win_seat=" + p.win_seat + " seat=" + p.gameState.seat + " userTurn=" + p.userTurn + " hideSel=" + p.hideCardSelected + " hideSeat=" + p.hideSeat + " hidden=" + p.hiddenCard + " trick=" + p.gameState.trickCards
                + " hand=" + p.gameState.fullDeck.size() + "/" + p.gameState.hand0.size() + "/" + p.gameState.hand1.size() + "/" + p.gameState.hand2.size()
                + " trump=" + p.gameState.trumpSuit + " hands=" + p.myTeamHands + ":" + p.opponentHands + " m=" + java.util.Arrays.toString(p.myTeamMindis) + java.util.Arrays.toString(p.opponentMindis) + " chips=" + PreferenceManager.getChips() + " won=" + PreferenceManager.getGameWon() + " played=" + PreferenceManager.getGamePlayed();
            if (!st.equals(last)) System.out.println(t + st);
            last = st;
            Intent next = shadowOf(p).getNextStartedActivity();
            if (next != null) {
                System.out.println(t + " STARTED " + next.getComponent().getClassName() + " " + next.getExtras());
                if (next.getComponent().getClassName().endsWith("Score_board")) Playing.mHandler.sendEmptyMessage(1);
            }
            if (p.userTurn && p.cardviews.size() > 0) {
                for (int c = 0; c < p.cardviews.size(); c++) {
                    p.cardviews.get(c).performClick();
                    if (p.selectedCardIndex == c || p.hideCardSelected && p.hiddenCard.length() > 0 && !p.userTurn) { if (p.selectedCardIndex == c) p.cardviews.get(c).performClick(); break; }
                    if (!p.userTurn) break;
                }
            }
        }
    }
}
