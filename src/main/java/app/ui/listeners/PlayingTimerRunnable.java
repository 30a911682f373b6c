package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class PlayingTimerRunnable implements Runnable {
    public final Playing playing;

    public PlayingTimerRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Despite the class name, this starts play for the seat in playing.thirdseat.
        Playing.revealHideCard(playing, playing.thirdseat);
    }
}
