/*
 * Animation callback for a hidden card's flight. When the flight ends, it hands the flip to
 * Playing.flipHideCard with the current hideSeat and the seat fixed at construction.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

public class HideCardFlightListener implements Animation.AnimationListener {
    public final Playing playing;
    /**
     * Fixed when the listener is built, and passed as the second argument of flipHideCard.
     */
    public final int nextSeat;

    public HideCardFlightListener(Playing playing, int nextSeat) {
        this.playing = playing;
        this.nextSeat = nextSeat;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hideSeat is read when the animation ends, not when this listener is built, so a seat
        // change made in between takes effect.
        playing.flipHideCard(playing.hideSeat, nextSeat);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
