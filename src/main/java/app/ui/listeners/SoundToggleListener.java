/*
 * Flips the stored sound setting on each tap and has Dashboard redraw the sound controls to match.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;
import com.zenleren.utils.PreferenceManager;

public class SoundToggleListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView titleView;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;

    public SoundToggleListener(Dashboard dashboard, AppCompatTextView titleView, AppCompatImageView firstIcon, AppCompatImageView secondIcon) {
        this.dashboard = dashboard;
        this.titleView = titleView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public void onClick(View v) {
        // The new value is the negation of the one just read, so two taps restore the original
        // setting.
        PreferenceManager.setSound(!PreferenceManager.getSound());
        // Dashboard receives the title view and the second icon to show the new state; the first
        // icon is not passed on.
        dashboard.updateSoundToggle(titleView, secondIcon);
    }
}
