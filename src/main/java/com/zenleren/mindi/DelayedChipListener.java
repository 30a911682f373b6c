package com.zenleren.mindi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

/**
 * Once the animator finishes, waits 1500 ms and then moves the middle card at index to seat.
 */
public class DelayedChipListener extends AnimatorListenerAdapter {

    public final Playing playing;
    public final int index;
    public final int seat;

    public DelayedChipListener(Playing playing, int index, int seat) {
        this.playing = playing;
        this.index = index;
        this.seat = seat;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A no-argument Handler uses the calling thread's looper, so this callback must run on a
        // looper thread.
        new Handler().postDelayed(new DelayedChipRunnable(this), 1500);
    }
}
