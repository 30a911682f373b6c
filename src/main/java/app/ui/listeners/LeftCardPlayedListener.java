/*
 * Ends the left seat's card-play animation. It hides the flying card view, then passes control to
 * Playing.onLeftCardPlayed.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

public class LeftCardPlayedListener implements Animation.AnimationListener {
    public final Playing playing;

    public LeftCardPlayedListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before the callback runs, so Playing.onLeftCardPlayed already sees
        // leftTCard invisible.
        playing.leftTCard.setVisibility(View.INVISIBLE);
        Playing.onLeftCardPlayed(playing);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
