package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;

/**
 * Click handler that refreshes the dashboard texts, then closes the dashboard dialog.
 */
public class DashboardDismissListener2 implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView textView;

    public DashboardDismissListener2(Dashboard dashboard, AppCompatTextView textView) {
        this.dashboard = dashboard;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        Dashboard.chipText(dashboard, textView);
        Dashboard.levelText(dashboard);
        // The null and showing checks let a click pass when no dialog exists or it is already
        // closed.
        if (dashboard.dialog != null && dashboard.dialog.isShowing()) {
            dashboard.dialog.dismiss();
        }
    }
}
