package app.ui.listeners;

import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

public class PlayingAnimationListener implements Animation.AnimationListener {
    public final Playing playing;
    public final int slot;

    public PlayingAnimationListener(Playing playing, int slot) {
        this.playing = playing;
        this.slot = slot;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hideSeat is read when the animation ends, not when this listener is built, so a seat
        // change made in between takes effect.
        playing.flipHideCard(playing.hideSeat, slot);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
