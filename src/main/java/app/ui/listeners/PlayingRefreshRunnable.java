package app.ui.listeners;

import com.zenleren.mindi.Playing;

/**
 * PlayingRefreshRunnable - triggers left seat play.
 */
public class PlayingRefreshRunnable implements Runnable {
    public final Playing playing;

    public PlayingRefreshRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Posted with a 500 ms delay; firstseat is read when this runs, not when it was posted.
        Playing.revealHideCard(playing, playing.firstseat);
    }
}
