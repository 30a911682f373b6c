package app.ui.listeners;

import com.zenleren.mindi.Playing;

/**
 * PlayingRoundUpdater - stores the seat chosen by Playing in the game state
 * and passes it on to Playing.
 */
public class PlayingRoundUpdater implements Runnable {
    public final Playing playing;

    public PlayingRoundUpdater(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // seat is stored before count1, which is passed the same value just written.
        playing.gameState.seat = Playing.ten_bhithkanu(playing);
        Playing.count1(playing, playing.gameState.seat);
    }
}
