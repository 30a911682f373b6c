/*
 * A deferred step that hands the left seat's hidden card to Playing.revealHideCard. It holds only
 * the playing reference.
 */
package app.ui.listeners;

import com.zenleren.mindi.Playing;

/**
 * Reveals the hidden card for the left seat, which holds none of the lead suit.
 */
public class RevealLeftHideCardRunnable implements Runnable {
    public final Playing playing;

    public RevealLeftHideCardRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Posted with a 500 ms delay; firstseat is read when this runs, not when it was posted.
        Playing.revealHideCard(playing, playing.firstseat);
    }
}
