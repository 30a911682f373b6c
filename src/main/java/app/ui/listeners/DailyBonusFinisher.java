/*
 * Closes the daily bonus activity when run by its delayed handler.
 */
package app.ui.listeners;

import com.zenleren.mindi.Dailybonus;

public class DailyBonusFinisher implements Runnable {
    public final Dailybonus activity;

    public DailyBonusFinisher(Dailybonus activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
