/*
 * Ends the top seat's card-play animation. It hides the flying card view, then passes control to
 * Playing.onTopCardPlayed.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.mindi.Playing;

public class TopCardPlayedListener implements Animation.AnimationListener {
    public final Playing playing;

    public TopCardPlayedListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before the callback runs, so Playing.onTopCardPlayed already sees topTCard
        // invisible.
        playing.topTCard.setVisibility(View.INVISIBLE);
        Playing.onTopCardPlayed(playing);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
