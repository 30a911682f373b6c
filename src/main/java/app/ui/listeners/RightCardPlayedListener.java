/*
 * Ends the right seat's card-play animation. It hides the flying card view, then passes control to
 * Playing.onRightCardPlayed.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

public class RightCardPlayedListener implements Animation.AnimationListener {
    public final Playing playing;

    public RightCardPlayedListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before the callback runs, so Playing.onRightCardPlayed already sees
        // rightTCard invisible.
        playing.rightTCard.setVisibility(View.INVISIBLE);
        Playing.onRightCardPlayed(playing);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
