package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingScoreRunnableTwo implements Runnable {
    public final Playing playing;

    public PlayingScoreRunnableTwo(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Same steps as PlayingScoreRunnable. The trump suit is decided and stored before tricks
        // are counted.
        playing.gameState.trumpSuit = Playing.decideTrumpSuit(playing);
        Playing.countTricks(playing, playing.gameState.trumpSuit);
    }
}
