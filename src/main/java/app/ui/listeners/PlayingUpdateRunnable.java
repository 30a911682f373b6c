package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingUpdateRunnable implements Runnable {
    public final Playing playing;

    public PlayingUpdateRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Starts play for the seat held in playing.secondseat.
        Playing.revealHideCard(playing, playing.secondseat);
    }
}
