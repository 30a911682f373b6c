/*
 * A deferred step that calls moveMiddleCard on the listener's Playing, passing the listener's
 * seat, false, and the game's win_seat as the last argument.
 */
package com.zenleren.mindi;

/**
 * Reads win_seat when it runs, not when it was posted.
 */
public class MoveMiddleCardRunnable implements Runnable {

    public final AnimationEndListener listener;

    public MoveMiddleCardRunnable(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.playing.moveMiddleCard(this.listener.seat, false, this.listener.playing.win_seat);
    }
}
