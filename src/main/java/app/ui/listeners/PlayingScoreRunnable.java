package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingScoreRunnable implements Runnable {
    public final Playing playing;

    public PlayingScoreRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // The trick's winning seat is stored in game state before counting, so count1 gets the
        // value just decided.
        playing.gameState.seat = Playing.ten_bhithkanu(playing);
        Playing.count1(playing, playing.gameState.seat);
    }
}
