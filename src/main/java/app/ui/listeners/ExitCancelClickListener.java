/*
 * Handler for the exit dialog's cancel button. It only closes the dialog and does not finish the
 * dashboard.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Dashboard;

/**
 * Cancel on the exit dialog: animates the button with the click sound,
 * then dismisses the exit dialog.
 */
public class ExitCancelClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final Button button;

    /**
     * Both references are held for the listener's whole life, so the dashboard stays reachable
     * while the listener is attached.
     */
    public ExitCancelClickListener(Dashboard dashboard, Button button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The animation plays on the button given at construction, not the clicked view v, before
        // the dialog closes.
        Dashboard.animateClickWith(dashboard, button);
        dashboard.exitDialog.dismiss();
    }
}
