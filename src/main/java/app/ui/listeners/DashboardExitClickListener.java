package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Dashboard;

/**
 * DashboardExitClickListener - applies the button's chip amount,
 * dismisses the dialog, and finishes the dashboard.
 */
public class DashboardExitClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final Button button;

    public DashboardExitClickListener(Dashboard dashboard, Button button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Same as the confirm listener, then also finishes the dashboard; the chip amount is
        // applied before the activity closes.
        Dashboard.applyChipAmount(dashboard, button);
        dashboard.dialog.dismiss();
        dashboard.finish();
    }
}
