/*
 * Closes the profile dialog when its close image is tapped. It plays the scale animation and click
 * sound first.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.mindi.Profile;

public class ProfileCloseClick implements View.OnClickListener {
    public final Profile profile;
    public final AppCompatImageView view;

    public ProfileCloseClick(Profile profile, AppCompatImageView view) {
        this.profile = profile;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The same animation is started twice on the same view, once at each of these two lines.
        this.view.startAnimation(profile.animscale);
        Profile currentProfile = profile;
        this.view.startAnimation(currentProfile.animscale);
        currentProfile.clickfeedback.playButtonClick(currentProfile.activity);
        // The dismiss happens only while the dialog is showing.
        if (profile.proDialog.isShowing()) {
            profile.proDialog.dismiss();
        }
    }
}
