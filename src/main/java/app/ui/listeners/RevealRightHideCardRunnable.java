/*
 * A deferred step that reveals the right seat's hidden card through Playing.revealHideCard. The
 * seat is read when the step runs.
 */
package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class RevealRightHideCardRunnable implements Runnable {
    public final Playing playing;

    public RevealRightHideCardRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Reveals the hidden card for the right seat, playing.thirdseat.
        Playing.revealHideCard(playing, playing.thirdseat);
    }
}
