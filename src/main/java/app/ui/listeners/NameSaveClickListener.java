/*
 * Saves the player's name and avatar from the Profile dialog. After a click animation and sound, a
 * non-empty name closes the dialog. The name is then committed to preferences under USER_NAME, and
 * the first selected avatar index under roboindex. Profile's name text and picture are refreshed
 * from PreferenceManager's getters. An empty name only shows a toast and leaves the dialog open.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Profile;
import com.zenleren.utils.PreferenceManager;

public class NameSaveClickListener implements View.OnClickListener {
    public final Profile profile;
    public final AppCompatTextView animTarget;
    public final AppCompatEditText nameInput;

    @Override
    public void onClick(View v) {
        animTarget.startAnimation(profile.animscale);
        profile.clickfeedback.playButtonClick(profile.activity);
        if (!nameInput.getText().toString().isEmpty() && nameInput.getText().toString().length() > 0 && !nameInput.getText().toString().equals("")) {
            if (profile.proDialog.isShowing()) {
                profile.proDialog.dismiss();
            }
            String n = nameInput.getText().toString();
            // commit() writes synchronously, so the value is stored before the getters below are
            // called.
            PreferenceManager.editor.putString("USER_NAME", n).commit();
            // Index 0 is kept when no avatar flag is set; when several are set, the lowest index
            // wins. For example, flags false, true, true store 1.
            int i = 0;
            boolean[] tempCk = profile.gameData.avatarSelected;
            for (int j = 0; j < tempCk.length; j++) {
                if (tempCk[j]) {
                    i = j;
                    break;
                }
            }
            PreferenceManager.editor.putInt("roboindex", i).commit();
            profile.nameText.setText("" + PreferenceManager.getUserName());
            // The drawable is looked up by the name found in avatarNames at the stored robo index.
            profile.profilePic.setImageResource(profile.getDrawableIdByName(profile.gameData.avatarNames[PreferenceManager.getRoboIndex()]));
        } else
            Toast.makeText(profile.getApplicationContext(), "Please enter name.", Toast.LENGTH_LONG).show();
    }

    public NameSaveClickListener(Profile profile, AppCompatTextView animTarget, AppCompatEditText nameInput) {
        this.profile = profile;
        this.animTarget = animTarget;
        this.nameInput = nameInput;
    }
}
