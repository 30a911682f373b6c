/*
 * Holds a HideCardFlipListener and, when run, reads its playing, seat and nextSeat to make a
 * single moveMiddleCard call. It keeps no state of its own.
 */
package com.zenleren.mindi;

/**
 * Second step after HideCardFlipListener's delay. It passes true where MoveMiddleCardRunnable
 * passes false.
 */
public class MoveRevealedCardRunnable implements Runnable {

    public final HideCardFlipListener listener;

    public MoveRevealedCardRunnable(HideCardFlipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.playing.moveMiddleCard(this.listener.seat, true, this.listener.nextSeat);
    }
}
