package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingScoreRunnable implements Runnable {
    public final Playing playing;

    public PlayingScoreRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // The trump suit is stored in game state before counting, so countTricks gets the value
        // just decided.
        playing.gameState.trumpSuit = Playing.decideTrumpSuit(playing);
        Playing.countTricks(playing, playing.gameState.trumpSuit);
    }
}
