package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Dashboard;

/**
 * DashboardConfirmClickListener - applies the button's chip amount,
 * then dismisses the dialog.
 */
public class DashboardConfirmClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final Button button;

    public DashboardConfirmClickListener(Dashboard dashboard, Button button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The amount comes from the button given at construction, not the clicked view v, and is
        // applied before the dialog closes.
        Dashboard.applyChipAmount(dashboard, button);
        dashboard.dialog.dismiss();
    }
}
