package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

/**
 * Owns one static SoundPool and sound IDs shared by all instances; playback is posted to one
 * handler thread that all instances share.
 */
public class SoundManager {
    public static SoundPool soundPool;
    public static Context appContext;
    public static HandlerThread soundThread;
    public Handler handler;
    public static int dealCardSound;
    public static int buttonClickSound;
    public static int luckySpinSound;
    public static int magicCollectSound;
    public static int dealtCardSound;
    public static int hathCollectSound;
    public static int addChipSound;

    // Builds the sound pool and loads all sound effects off the main thread
    public static class LoadSoundsTask extends AsyncTask<Void, Void, Void> {
        public Void doInBackground(Void[] unused) {
            // The tasks run one after another: only the first builds the pool, which is then kept.
            if (soundPool != null) {
                return null;
            }
            // From API 21 the builder is used with game attributes and its default stream limit;
            // older versions allow up to 10 streams on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttr = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                soundPool = new SoundPool.Builder().setAudioAttributes(audioAttr).build();
            } else {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }

            // IDs stay 0 and soundPool stays null until this background task sets them, so every
            // play checks the pool for null.
            buttonClickSound = soundPool.load(appContext, R.raw.button_click, 1);
            dealCardSound = soundPool.load(appContext, R.raw.dealcard, 1);
            soundPool.load(appContext, R.raw.win_sound, 1);
            soundPool.load(appContext, R.raw.magic_collect, 1);
            soundPool.load(appContext, R.raw.user_turns_come, 1);
            luckySpinSound = soundPool.load(appContext, R.raw.lucky_spin, 1);
            magicCollectSound = soundPool.load(appContext, R.raw.magic_collect, 1);
            dealtCardSound = soundPool.load(appContext, R.raw.dealt_card, 1);
            addChipSound = soundPool.load(appContext, R.raw.add_chip_table, 1);
            soundPool.load(appContext, R.raw.call, 1);
            soundPool.load(appContext, R.raw.slot_music, 1);
            hathCollectSound = soundPool.load(appContext, R.raw.hath_collect, 1);
            return null;
        }
    }

    /**
     * Returns the music stream volume as a fraction of its maximum, e.g. 7 of 15 gives about 0.47.
     */
    public static float getVolume(SoundManager soundManager, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolume = 0.0F;
        float maxVolume = 0.0F;

        if (audioManager != null) {
            streamVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        return streamVolume / maxVolume;
    }

    public void playButtonClick(final Context context) {
        handler.post(new PlayButtonClickRunnable(this, context));
    }

    public void playMagicCollect(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getSound() && soundPool != null) {
                    // Preference and pool are checked when the task runs, not when it is posted,
                    // so turning sound off in between silences it.
                    soundPool.play(magicCollectSound, getVolume(SoundManager.this, context), getVolume(SoundManager.this, context), 1, 0, 1.0F);
                }
            }
        });
    }

    public void playChipSound(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getSound() && soundPool != null) {
                    soundPool.play(addChipSound, getVolume(SoundManager.this, context), getVolume(SoundManager.this, context), 1, 0, 1.0F);
                }
            }
        });
    }

    public void playDealtCard(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getSound() && soundPool != null) {
                    soundPool.play(dealtCardSound, getVolume(SoundManager.this, context), getVolume(SoundManager.this, context), 1, 0, 1.0F);
                }
            }
        });
    }

    /**
     * Each construction replaces appContext; the sounds are loaded by the first one and the pool
     * is kept for all that follow.
     */
    public SoundManager(Context custom_context) {
        try {
            appContext = custom_context;
            // The load is asynchronous, so a sound played right after the first construction is
            // skipped while the pool is still null.
            new SoundManager.LoadSoundsTask().execute();
            // Sounds are played on this background thread, started once
            if (soundThread == null) {
                soundThread = new HandlerThread("NetworkOperation", 1);
                soundThread.start();
            }
            handler = new Handler(soundThread.getLooper());
        } catch (Exception var) {
            var.printStackTrace();
        }
    }
}
