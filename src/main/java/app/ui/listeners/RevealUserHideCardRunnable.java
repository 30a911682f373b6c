/*
 * A deferred step that reveals the user's own hidden card through Playing.revealHideCard.
 */
package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class RevealUserHideCardRunnable implements Runnable {
    public final Playing playing;

    public RevealUserHideCardRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // The user's seat is 0, while the other runnables pass a seat field instead.
        Playing.revealHideCard(playing, 0);
    }
}
