/*
 * Close handler of the settings dialog. It plays one click animation before the dismiss and one
 * after it.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;

/**
 * Closes the dashboard's settingsDialog. The click animation plays on the stored button, which need
 * not be the clicked view.
 */
public class SettingsCloseListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView button;
    public final AppCompatImageView imageView;

    public SettingsCloseListener(Dashboard dashboard, AppCompatTextView button, AppCompatImageView imageView) {
        this.dashboard = dashboard;
        this.button = button;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The first animation uses buttonClickAnim on button and starts before the dialog closes.
        button.startAnimation(dashboard.buttonClickAnim);
        dashboard.settingsDialog.dismiss();
        // A second click effect, through animateClickWith, runs on imageView after the dismiss.
        // imageView is a separate view given at construction.
        Dashboard.animateClickWith(dashboard, imageView);
    }
}
