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
        // seat is stored before countTricks, which is passed the same value just written.
        playing.gameState.seat = Playing.decideTrumpSuit(playing);
        Playing.countTricks(playing, playing.gameState.seat);
    }
}
