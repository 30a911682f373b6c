/*
 * A deferred step that reveals the top seat's hidden card through Playing.revealHideCard. The seat
 * is read when the step runs.
 */
package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class RevealTopHideCardRunnable implements Runnable {
    public final Playing playing;

    public RevealTopHideCardRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Reveals the hidden card for the top seat, playing.secondseat.
        Playing.revealHideCard(playing, playing.secondseat);
    }
}
