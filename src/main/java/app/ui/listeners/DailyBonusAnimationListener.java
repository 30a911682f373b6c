/*
 * Fires at the end of each chip image's animation during the daily bonus. It hides that image, and
 * only the last one updates the chip total and schedules the screen to close.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import app.core.AdManager;

import com.zenleren.mindi.Dailybonus;
import com.zenleren.utils.PreferenceManager;

public class DailyBonusAnimationListener implements Animation.AnimationListener {
    public final Dailybonus activity;
    public final int index;

    public DailyBonusAnimationListener(Dailybonus activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.chipImages[index].setVisibility(View.INVISIBLE);
        // Only the last image's animation finishes the sequence.
        if (index == activity.chipImages.length - 1) {
            if (AdManager.interstitialAd != null) {
                AdManager.interstitialAd.d(activity.activity);
            }
            activity.chipText.setText(activity.adManager.formatNumber(PreferenceManager.getChips()));
            // The activity closes 1500 ms after the chip total is shown.
            new Handler().postDelayed(new DailyBonusFinisher(activity), 1500L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
