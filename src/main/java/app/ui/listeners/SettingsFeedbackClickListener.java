/*
 * Moves from settings to feedback. The click effect plays on the stored text view,
 * showFeedbackDialog opens the feedback dialog, and only then does the settings dialog close.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;

/**
 * Click handler that opens the feedback dialog, then closes the settings dialog.
 */
public class SettingsFeedbackClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView textView;

    public SettingsFeedbackClickListener(Dashboard dashboard, AppCompatTextView textView) {
        this.dashboard = dashboard;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        Dashboard.animateClickWith(dashboard, textView);
        // The feedback dialog is opened before settings closes, so for a moment both dialogs are
        // open.
        Dashboard.showFeedbackDialog(dashboard);
        // The null and showing checks let a click pass when no dialog exists or it is already
        // closed.
        if (dashboard.settingsDialog != null && dashboard.settingsDialog.isShowing()) {
            dashboard.settingsDialog.dismiss();
        }
    }
}
