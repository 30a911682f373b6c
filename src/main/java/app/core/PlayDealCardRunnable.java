/*
 * Plays the deal-card sound once on whatever thread runs it. It is skipped when the sound
 * preference is off or the shared pool is not built yet. Both channel volumes are the music
 * stream's level divided by its maximum, at priority 1, with no loop and rate 1.0.
 */
package app.core;

import android.content.Context;

import com.zenleren.utils.PreferenceManager;

public class PlayDealCardRunnable implements Runnable {
    public final SoundManager soundManager;
    public final Context context;

    public PlayDealCardRunnable(SoundManager soundManager, Context context) {
        this.soundManager = soundManager;
        this.context = context;
    }

    @Override
    public void run() {
        if (PreferenceManager.getSound() && SoundManager.soundPool != null) {
            SoundManager.soundPool.play(SoundManager.dealCardSound, SoundManager.getVolume(soundManager, context), SoundManager.getVolume(soundManager, context), 1, 0, 1.0f);
        }
    }
}
