package com.zenleren.mindi;

/**
 * Second step after DelayedChipListener's delay. It passes true where DelayedShowRunnable passes
 * false.
 */
public class DelayedChipRunnable implements Runnable {

    public final DelayedChipListener listener;

    public DelayedChipRunnable(DelayedChipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.playing.moveMiddleCard(this.listener.index, true, this.listener.seat);
    }
}
