package app.ui.listeners;

import com.zenleren.mindi.Playing;

public class DeckSetupRunnable implements Runnable {
    public final Playing playing;

    public DeckSetupRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // Trump must be set first, because countTricks receives the value just stored.
        playing.gameState.trumpSuit = Playing.decideTrumpSuit(playing);
        Playing.countTricks(playing, playing.gameState.trumpSuit);
    }
}
