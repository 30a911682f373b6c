/*
 * Close handler for the feedback dialog. It plays the dashboard's click animation on the stored
 * text view, then hides the dialog if it is shown.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;

public class FeedbackCloseListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView button;

    public FeedbackCloseListener(Dashboard dashboard, AppCompatTextView button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The animation starts before the showing check, so it plays even when the dialog is
        // already closed.
        Dashboard.animateClickWith(dashboard, button);
        // Closes the feedback dialog without sending anything. The isShowing check makes a
        // repeated tap harmless.
        if (dashboard.feedbackDialog.isShowing()) {
            dashboard.feedbackDialog.dismiss();
        }
    }
}
