package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Dashboard;

/**
 * DashboardExitClickListener - animates the button with the click sound,
 * dismisses the exit dialog, and finishes the dashboard.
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
        // Same as ExitCancelClickListener, then also finishes the dashboard.
        Dashboard.animateClickWith(dashboard, button);
        dashboard.exitDialog.dismiss();
        dashboard.finish();
    }
}
