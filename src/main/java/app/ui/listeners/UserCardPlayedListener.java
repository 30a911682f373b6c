/*
 * Every branch at the end either posts the next step or calls it directly, so play moves on only
 * through the path this listener picks. All the state read here lives on playing and its
 * gameState.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

/**
 * Ends the flight of the user's card to the middle.
 * After it: reveals bottom card, handles suit declaration,
 * lays out the hand, then handles a full trick or continues play.
 */
public class UserCardPlayedListener implements Animation.AnimationListener {
    public final Playing playing;

    public UserCardPlayedListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Reveal bottom card
        playing.bottomCardImage.setVisibility(View.VISIBLE);
        // Seat index 0 is the user's, as in RevealUserHideCardRunnable.
        playing.bringTrickToFront(0);

        // Handle pending suit declare
        if (playing.pendingTrumpShow) {
            // Cleared before showHukum, so the suit is shown once per pending declaration.
            playing.pendingTrumpShow = false;
            playing.showHukum(playing.gameState.trumpSuit);
        }

        // Called before the branch, so the hand is redrawn in every case.
        playing.arrangeUserCards(playing.gameState.fullDeck.size(), true);

        // Four table cards: the trick ends after 1000 ms. In mode H with trumpSuit "N" and no
        // lead-suit card in the left seat, the hidden card is revealed after 500 ms. Otherwise the
        // left seat plays at once.
        if (playing.gameState.trickCards.size() == 4) {
            // 4 cards on table
            playing.clearTurnHighlight();
            // Handler() binds to the current thread's looper. Animation callbacks run on the UI
            // thread, so the posted runnable runs there too.
            new Handler().postDelayed(new TrickEndRunnable(playing), 1000);
        } else if (playing.gam.equals("H")
                && playing.gameState.trumpSuit.equals("N")
                && playing.seatLacksSuit(playing.gameState.leadSuit, playing.firstseat) == 1) {
            new Handler().postDelayed(new RevealLeftHideCardRunnable(playing), 500);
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
