package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class DeckSetupRunnable implements Runnable {
    public final Playing playing;

    public DeckSetupRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // The trick's winning seat leads the next trick, so it is stored before count1 receives it.
        playing.gameState.seat = Playing.ten_bhithkanu(playing);
        Playing.count1(playing, playing.gameState.seat);
    }
}
