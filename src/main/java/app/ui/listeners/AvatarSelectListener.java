/*
 * Click handler for one avatar item. It reaches the profile through owner.adapter.profile, marks
 * only this position in gameData.avatarSelected, and asks avatarAdapter to redraw.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Profile;

public class AvatarSelectListener implements View.OnClickListener {
    public final Profile.AvatarAdapter.AvatarSelectViewHolder owner;
    /**
     * Fixed at construction. It must be a valid index into avatarSelected, or the assignment below
     * throws.
     */
    public final int position;

    public AvatarSelectListener(Profile.AvatarAdapter.AvatarSelectViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every flag is cleared first, so exactly one avatar is selected once position is set.
        for (int i = 0; i < owner.adapter.profile.gameData.avatarSelected.length; i++) {
            owner.adapter.profile.gameData.avatarSelected[i] = false;
        }
        owner.adapter.profile.gameData.avatarSelected[position] = true;

        owner.adapter.profile.avatarAdapter.notifyItemChanged(position);
        // The full refresh also redraws the previously selected item, which
        // notifyItemChanged(position) alone would leave marked.
        owner.adapter.profile.avatarAdapter.notifyDataSetChanged();
    }
}
