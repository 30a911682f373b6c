/*
 * OK handler of spareDialog. After its guards it credits the chips in preferences, shows the new
 * total through adManager.formatNumber, and closes the dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Dashboard;
import com.zenleren.utils.PreferenceManager;

/**
 * RewardDialogOkListener - adds 500 chips, refreshes the chip text and dismisses the dialog.
 */
public class RewardDialogOkListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public RewardDialogOkListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Clicks after finishing or after the dialog closed return early, so one dialog grants the
        // 500 chips only once.
        if (dashboard.isFinishing()) {
            return;
        }
        if (!dashboard.spareDialog.isShowing()) {
            return;
        }
        // The sum is taken as a long, so 1200 stored chips become 1700.
        PreferenceManager.setChips(PreferenceManager.getChips() + 500L);
        // Chips are read back after saving, so the text shows the stored total.
        dashboard.chipText.setText(dashboard.adManager.formatNumber(PreferenceManager.getChips()));
        dashboard.spareDialog.dismiss();
    }
}
