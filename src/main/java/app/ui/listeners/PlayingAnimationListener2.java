package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

/**
 * PlayingAnimationListener2 - handles the end of an animation.
 * After animation: reveals bottom card, handles suit declaration,
 * lays out the hand, then handles a full trick or continues play.
 */
public class PlayingAnimationListener2 implements Animation.AnimationListener {
    public final Playing playing;

    public PlayingAnimationListener2(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Reveal bottom card
        playing.bottomCardImage.setVisibility(View.VISIBLE);
        playing.bringTrickToFront(0);

        // Handle pending suit declare
        if (playing.skipTrumpShow) {
            // Cleared before showHukum, so the suit is shown once per pending declaration.
            playing.skipTrumpShow = false;
            playing.showHukum(playing.gameState.trumpSuit);
        }

        playing.arrangeUserCards(playing.gameState.fullDeck.size(), true);

        // Four table cards: the round update runs after 1000 ms. In mode H with trumpSuit "N" and
        // exactly one lead-suit card in the left seat, that seat plays after 500 ms. Otherwise it
        // plays at once.
        if (playing.gameState.trickCards.size() == 4) {
            // 4 cards on table
            playing.clearTurnHighlight();
            int delay = 1000;
            Handler h = new Handler();
            Runnable r = new PlayingRoundUpdater(playing);
            h.postDelayed(r, delay);
        } else if (playing.gam.equals("H")
                && playing.gameState.trumpSuit.equals("N")
                && playing.countSuitInSeat(playing.gameState.leadSuit, playing.firstseat) == 1) {
            int delayMs = 500;
            Handler handler = new Handler();
            Runnable runnable = new PlayingRefreshRunnable(playing);
            handler.postDelayed(runnable, delayMs);
        } else {
            playing.playLeft();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
