/*
 * Handles the rating dialog's submit by branching on dashboard.starRating, which the star
 * listeners set. Ratings 4 and 5 open the app's store page, 0 shows a toast and leaves the dialog
 * open, and any other value shows the feedback dialog. Both non-zero paths save "israte" as true,
 * reset the rate count and close the dialog.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenleren.mindi.Dashboard;
import com.zenleren.utils.PreferenceManager;

public class RateDialogClickListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public RateDialogClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        if (dashboard.starRating == 5 || dashboard.starRating == 4) {
            Uri uri = Uri.parse("market://details?id=" + dashboard.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                dashboard.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // No app can open the store link
            }
            // This runs even when no app could open the store link, so the user is still marked as
            // having rated.
            PreferenceManager.editor.putBoolean("israte", true).commit();
            PreferenceManager.setRateCount(0);
            if (dashboard.ratingDialog.isShowing()) {
                dashboard.ratingDialog.dismiss();
            }
        } else if (dashboard.starRating == 0) {
            Toast.makeText(dashboard.getApplicationContext(), "Please select your rating star.", Toast.LENGTH_LONG).show();
        } else {
            Dashboard.showFeedbackDialog(dashboard);
            PreferenceManager.editor.putBoolean("israte", true).commit();
            PreferenceManager.setRateCount(0);
            if (dashboard.ratingDialog.isShowing()) {
                dashboard.ratingDialog.dismiss();
            }
        }
    }
}
