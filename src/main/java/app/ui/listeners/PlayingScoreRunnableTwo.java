package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingScoreRunnableTwo implements Runnable {
    public final Playing playing;

    public PlayingScoreRunnableTwo(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Same steps as PlayingScoreRunnable. The winning seat is decided and stored before the
        // trick is counted.
        playing.gameState.seat = Playing.ten_bhithkanu(playing);
        Playing.count1(playing, playing.gameState.seat);
    }
}
