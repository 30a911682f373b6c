/*
 * Drives the free-chips cooldown on a Dashboard. Each tick rewrites rewardTimerText as mm:ss, and
 * on finish it hides that label and gives freeChipsButton back full opacity and clicks, undoing
 * what DashboardMessageHandler set when it started this timer.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

import app.widget.ViewUtils;

import com.zenleren.mindi.Dashboard;

/**
 * {@code DashboardCountdownTimer} shows the remaining cooldown of the free chips button
 * and re-enables the button when it finishes.
 */
public class DashboardCountdownTimer extends CountDownTimer {
    public final Dashboard dashboard;

    public DashboardCountdownTimer(Dashboard dashboard, long durationMillis, long intervalMillis) {
        super(durationMillis, intervalMillis);
        this.dashboard = dashboard;
    }

    @Override
    public void onTick(long duration) {
        // Division truncates, so 125400 ms left gives 125 s, shown as 02:05.
        int totalSecs = (int) (duration / 1000);
        int secs = totalSecs % 60;
        int mins = totalSecs / 60;
        dashboard.rewardTimerText.setText("" + String.format("%02d", mins)
                + ":" + String.format("%02d", secs));
    }

    @Override
    public void onFinish() {
        dashboard.rewardTimerText.setVisibility(View.GONE);
        ViewUtils.setAlpha(dashboard.freeChipsButton, 1.0f);
        dashboard.freeChipsButton.setClickable(true);
    }
}
