/*
 * Opens a fixed web page through an ACTION_VIEW intent after animating the tapped link view. If no
 * app can handle the intent, ActivityNotFoundException is caught and ignored, so the tap then
 * shows only the animation.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;

public class PrivacyLinkListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView linkView;

    public PrivacyLinkListener(Dashboard dashboard, AppCompatTextView view) {
        this.dashboard = dashboard;
        this.linkView = view;
    }

    @Override
    public void onClick(View v) {
        Dashboard.animateClickWith(dashboard, linkView);
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/"));
            dashboard.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
