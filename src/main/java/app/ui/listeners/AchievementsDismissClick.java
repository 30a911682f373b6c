/*
 * Dismisses the achievements screen's dialog when its OK button is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Achievements;

public class AchievementsDismissClick implements View.OnClickListener {
    public final Achievements activity;

    public AchievementsDismissClick(Achievements activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dismiss happens only while the dialog is showing.
        if (activity.errorDialog.isShowing()) {
            activity.errorDialog.dismiss();
        }
    }
}
