package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingResetRunnable implements Runnable {
    public final Playing playing;

    public PlayingResetRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Seat 0 starts play here, while the other runnables pass a seat field instead.
        int seatIndex = 0;
        Playing.revealHideCard(playing, seatIndex);
    }
}
