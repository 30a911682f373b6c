/*
 * The order of the two steps matters: tallyTrick receives the seat that ten_bhithkanu has just
 * stored in gameState.seat.
 */
package app.ui.listeners;

import com.zenleren.mindi.Playing;

/**
 * Ends a full trick: the winning seat is stored, as it leads the next trick, and the trick is
 * tallied for its team.
 */
public class TrickEndRunnable implements Runnable {
    public final Playing playing;

    public TrickEndRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        playing.gameState.seat = Playing.ten_bhithkanu(playing);
        Playing.tallyTrick(playing, playing.gameState.seat);
    }
}
