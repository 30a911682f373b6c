/*
 * Handles a tap on an achievement's claim button. It credits the reward to the stored chip total
 * and shows a confirmation dialog. It then records the claim in preferences and replaces the list
 * entry with a claimed copy so the row redraws.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.Achievement;

import com.zenleren.mindi.Achievements;
import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

public class AchievementClaimClick implements View.OnClickListener {
    public final Achievements.AchievementHolder holder;
    public final int index;

    public AchievementClaimClick(Achievements.AchievementHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        holder.rowView.startAnimation(holder.achievements.clickAnimation);
        // Chips are credited before the dialog is built, so a dialog failure does not undo the
        // credit.
        PreferenceManager.setChips(PreferenceManager.getChips() + Integer.valueOf(holder.achievements.achievementList.get(index).reward));
        String message = holder.achievements.achievementList.get(index).reward + " Chips credited in your account.";
        Achievements achievements = holder.achievements;
        // Any failure while building or showing the dialog is printed and ignored, so the claim is
        // still stored below.
        try {
            achievements.errorDialog = new Dialog(achievements);
            achievements.errorDialog.setContentView(R.layout.error_dialog);
            achievements.errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView titleView = (AppCompatTextView) achievements.errorDialog.findViewById(R.id.title);
            TextView messageView = (AppCompatTextView) achievements.errorDialog.findViewById(R.id.message);
            Button okButton = (Button) achievements.errorDialog.findViewById(R.id.btn_ok);
            okButton.setText("Ok");
            messageView.setText("" + message);
            titleView.setText("Achivment");
            okButton.setTypeface(achievements.adManager.boldTypeface);
            messageView.setTypeface(achievements.adManager.regularTypeface);
            titleView.setTypeface(achievements.adManager.boldTypeface);
            // The OK button dismisses this same dialog through the activity's errorDialog field.
            okButton.setOnClickListener(new AchievementsDismissClick(achievements));
            // The dialog is not shown if the activity is finishing or a dialog is already showing.
            if (!achievements.isFinishing() && !achievements.errorDialog.isShowing()) {
                achievements.errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Store the claimed state of the achievement
        achievements = holder.achievements;
        // Each list index 0 to 5 maps to one fixed preference key set to 2. Any other index stores
        // nothing, though the list entry is still replaced below. commit() writes synchronously.
        if (index == 5) {
            PreferenceManager.editor.putInt("play_1_comp", 2).commit();
        } else if (index == 0) {
            PreferenceManager.editor.putInt("l_5_comp", 2).commit();
        } else if (index == 1) {
            PreferenceManager.editor.putInt("l_10_comp", 2).commit();
        } else if (index == 2) {
            PreferenceManager.editor.putInt("win_5_comp", 2).commit();
        } else if (index == 3) {
            PreferenceManager.editor.putInt("win_10_comp", 2).commit();
        } else if (index == 4) {
            PreferenceManager.editor.putInt("play_20_comp", 2).commit();
        }
        // A new Achievement is built with every field copied and status forced to 2. It then
        // replaces the old entry instead of changing it in place.
        Achievement claimed = new Achievement();
        claimed.title = achievements.achievementList.get(index).title;
        claimed.description = achievements.achievementList.get(index).description;
        claimed.icon = achievements.achievementList.get(index).icon;
        claimed.target = achievements.achievementList.get(index).target;
        claimed.status = 2;
        claimed.reward = achievements.achievementList.get(index).reward;
        claimed.progress = achievements.achievementList.get(index).progress;
        claimed.badge = achievements.achievementList.get(index).badge;
        achievements.achievementList.set(index, claimed);
        // The changed row is redrawn, the adapter is reset, and the list scrolls to keep the
        // claimed row visible.
        achievements.adapter.notifyItemChanged(index);
        achievements.recyclerView.setAdapter(achievements.adapter);
        achievements.recyclerView.scrollToPosition(index);
    }
}
