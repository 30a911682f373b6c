/*
 * The click first animates the tapped text through Dashboard.animateClickWith, then starts
 * Howtoplay through the dashboard's startActivityWithTransition.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;
import com.zenleren.mindi.Howtoplay;

/**
 * Click handler that closes the settings dialog before opening the how-to-play screen.
 */
public class HowToPlayClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView textView;

    public HowToPlayClickListener(Dashboard dashboard, AppCompatTextView textView) {
        this.dashboard = dashboard;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        Dashboard.animateClickWith(dashboard, textView);
        // A null or already-hidden dialog is left alone, so the screen still opens either way.
        if (dashboard.settingsDialog != null && dashboard.settingsDialog.isShowing()) {
            dashboard.settingsDialog.dismiss();
        }
        dashboard.startActivityWithTransition(dashboard.activity, Howtoplay.class);
    }
}
