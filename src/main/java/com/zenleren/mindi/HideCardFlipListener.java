/*
 * Links a card's flip animation to the next card move. It stores the Playing instance and two
 * seats, and when the animation ends it schedules a MoveRevealedCardRunnable, which reads these
 * fields back when it runs.
 */
package com.zenleren.mindi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

/**
 * Once the animator finishes, waits 1500 ms and then moves the middle card of seat to nextSeat.
 */
public class HideCardFlipListener extends AnimatorListenerAdapter {

    /**
     * The fields are final and are read only after the delay, so they must describe the intended
     * move at the moment the listener is built.
     */
    public final Playing playing;
    public final int seat;
    public final int nextSeat;

    public HideCardFlipListener(Playing playing, int seat, int nextSeat) {
        this.playing = playing;
        this.seat = seat;
        this.nextSeat = nextSeat;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A no-argument Handler uses the calling thread's looper, so this callback must run on a
        // looper thread.
        new Handler().postDelayed(new MoveRevealedCardRunnable(this), 1500);
    }
}
