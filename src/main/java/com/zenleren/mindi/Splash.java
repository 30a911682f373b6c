/*
 * On launch, marks the shared AdManager as initialized and sets its regular and bold typefaces to
 * the system defaults. It then starts a SplashCountdownTimer over 3000 ms with 30 ms ticks and
 * posts SplashToDashboardRunnable after the same 3000 ms.
 */
package com.zenleren.mindi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.beactgame.mindioffline.R;

import app.core.AdManager;
import app.core.BaseActivity;
import app.ui.listeners.SplashCountdownTimer;
import app.ui.listeners.SplashToDashboardRunnable;

/**
 * The launcher: fills the progress bar for three seconds, then opens the dashboard.
 */
public class Splash extends BaseActivity {
    public ProgressBar progressBar;
    public int loadingStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AdManager adManager = AdManager.getInstance();
        // The ads stand-in needs no start, so ads count as initialized from here on.
        adManager.initialized = true;
        // Score_board's exit dialog reads these two typefaces from the same AdManager instance.
        adManager.regularTypeface = Typeface.DEFAULT;
        adManager.boldTypeface = Typeface.DEFAULT_BOLD;
        progressBar = findViewById(R.id.progressBar);
        // The timer and the delayed post share the 3000 ms length so the bar is full as the
        // dashboard opens. Change both together.
        new SplashCountdownTimer(this, 3000, 30).start();
        new Handler().postDelayed(new SplashToDashboardRunnable(this), 3000);
    }
}
