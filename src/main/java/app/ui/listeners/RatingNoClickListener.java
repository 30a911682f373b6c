/*
 * Handles the refusal button of the rating dialog. It writes the rate count to preferences, then
 * closes the dialog if it is shown.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Dashboard;
import com.zenleren.utils.PreferenceManager;

public class RatingNoClickListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public RatingNoClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {
        // Resets the rate counter to 0 and leaves the "israte" flag unchanged.
        PreferenceManager.setRateCount(0);
        // The check keeps a second tap from dismissing a dialog that is already closed.
        if (dashboard.ratingDialog.isShowing())
            dashboard.ratingDialog.dismiss();
    }
}
