package app.ui.listeners;

import android.os.CountDownTimer;

import com.zenleren.mindi.Splash;

/**
 * {@code SplashCountdownTimer} is a {@link CountDownTimer} that updates the splash screen progress bar.
 * Each tick increments the progress counter; on finish the bar is set to full.
 */
public class SplashCountdownTimer extends CountDownTimer {
    public final Splash splash;

    public SplashCountdownTimer(Splash splash, long durationMillis, long intervalMillis) {
        super(durationMillis, intervalMillis);
        this.splash = splash;
    }

    @Override
    public void onTick(long remaining) {
        // Progress grows by one per tick. For example, a 3000 ms timer with a 30 ms interval
        // reaches about 100. onFinish sets 100 either way.
        splash.progressBar.setProgress(++splash.loadingStep);
    }

    @Override
    public void onFinish() {
        splash.progressBar.setProgress(100);
    }
}
