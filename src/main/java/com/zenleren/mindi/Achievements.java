/*
 * Builds the achievements screen. onCreate reads three counters from PreferenceManager and turns
 * each target into an Achievement through addAchievement, and only after the list is filled does
 * it attach the adapter. AchievementAdapter binds each Achievement to a row held by an
 * AchievementHolder, and it gives a row a click listener only when that row can be claimed. Only
 * onCreate fills the list, and the close button animates and then finishes the activity.
 */
package com.zenleren.mindi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import app.core.BaseActivity;
import app.model.Achievement;
import app.ui.listeners.AchievementClaimClick;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the six achievements AchievementClaimClick knows, in its index order (0 l_5_comp, 1
 * l_10_comp, 2 win_5_comp, 3 win_10_comp, 4 play_20_comp, 5 play_1_comp). Progress comes from the
 * stored level, games won and games played; a stored 2 under the key means claimed.
 */
public class Achievements extends BaseActivity implements View.OnClickListener {
    public Animation clickAnimation;
    public List<Achievement> achievementList = new ArrayList<Achievement>();
    public Dialog errorDialog;
    public AdManager adManager = AdManager.getInstance();
    public AchievementAdapter adapter;
    public RecyclerView recyclerView;
    public AppCompatImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievements);
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        // The counters are read once, before any row is built. Several achievements compare their
        // own target against the same counter.
        int level = PreferenceManager.getCompLevel();
        int won = PreferenceManager.getGameWon();
        int played = PreferenceManager.getGamePlayed();
        // The order of these calls fixes each row's adapter position, which AchievementClaimClick
        // receives. Keep the order the same as the one the class comment lists, or a claim will
        // act on the wrong key.
        addAchievement("l_5_comp", "Rising Star", "Reach level 5", R.drawable.screens_ach_level, 5, level, "1000");
        addAchievement("l_10_comp", "Expert", "Reach level 10", R.drawable.screens_ach_level, 10, level, "2500");
        addAchievement("win_5_comp", "Winner", "Win 5 games", R.drawable.screens_ach_win, 5, won, "1000");
        addAchievement("win_10_comp", "Champion", "Win 10 games", R.drawable.screens_ach_win, 10, won, "2500");
        addAchievement("play_20_comp", "Regular", "Play 20 games", R.drawable.screens_ach_play, 20, played, "2000");
        // Worked case: the target is 1, so a played count of 0 gives status 0 and any count of 1
        // or more gives status 1, unless the key already stores 2.
        addAchievement("play_1_comp", "First Game", "Play your first game", R.drawable.screens_ach_play, 1, played, "500");

        recyclerView = findViewById(R.id.achievements_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AchievementAdapter();
        recyclerView.setAdapter(adapter);
        closeButton = findViewById(R.id.btnclose);
        closeButton.setOnClickListener(this);
    }

    /** Status: 2 when the key holds 2 (claimed), else 1 once progress reaches target, else 0. */
    public final void addAchievement(String key, String title, String description, int icon, int target, int progress, String reward) {
        Achievement achievement = new Achievement();
        achievement.title = title;
        achievement.description = description;
        achievement.icon = icon;
        // The badge is the target as text, for example "10" for the level-10 entry.
        achievement.badge = "" + target;
        achievement.target = target;
        achievement.progress = progress;
        achievement.reward = reward;
        // A missing key reads as 0. Any stored value other than 2 counts as unclaimed, and then
        // status depends only on progress: target 5 with progress 7 gives 1, and target 5 with
        // progress 3 gives 0.
        achievement.status = PreferenceManager.preferences.getInt(key, 0) == 2 ? 2 : (progress >= target ? 1 : 0);
        achievementList.add(achievement);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            closeButton.startAnimation(clickAnimation);
            finishWithTransition(this);
        }
    }

    public class AchievementAdapter extends RecyclerView.Adapter<AchievementHolder> {
        @Override
        public AchievementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AchievementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.achievements_row, parent, false));
        }

        @Override
        public void onBindViewHolder(AchievementHolder holder, int position) {
            Achievement achievement = achievementList.get(position);
            holder.icon.setImageResource(achievement.icon);
            holder.badge.setText(achievement.badge);
            holder.title.setText(achievement.title);
            holder.description.setText(achievement.description);
            // The shown count is capped at the target: 13 games won against a target of 10 shows
            // "10/10".
            holder.progress.setText(Math.min(achievement.progress, achievement.target) + "/" + achievement.target);
            // The reward is kept as a string and parsed on every bind, so it must be a plain
            // decimal integer such as "2500", or Integer.valueOf throws NumberFormatException.
            holder.reward.setText(adManager.formatNumber(Integer.valueOf(achievement.reward)));
            // Only a claimable row takes a tap; locked and claimed rows are dimmed.
            holder.claimText.setText(achievement.status == 2 ? "Claimed" : achievement.status == 1 ? "Claim" : "Locked");
            holder.rowView.setAlpha(achievement.status == 1 ? 1.0f : 0.4f);
            // Passing null removes a listener left on a recycled holder, so a reused row never
            // keeps a claim click from an earlier position.
            holder.rowView.setOnClickListener(achievement.status == 1 ? new AchievementClaimClick(holder, position) : null);
        }

        @Override
        public int getItemCount() {
            return achievementList.size();
        }
    }

    public class AchievementHolder extends RecyclerView.ViewHolder {
        /**
         * Gives any listener that is handed a holder a way back to the activity and its
         * achievementList.
         */
        public Achievements achievements = Achievements.this;
        /** The claim button. */
        public View rowView;
        public AppCompatTextView claimText, badge, title, description, progress, reward;
        public AppCompatImageView icon;

        public AchievementHolder(View view) {
            super(view);
            // The claim view is also the claim label. The same view is cast below, so the row
            // layout must make achievements_claim an AppCompatTextView, or the cast throws
            // ClassCastException.
            rowView = view.findViewById(R.id.achievements_claim);
            claimText = (AppCompatTextView) rowView;
            icon = view.findViewById(R.id.achievements_icon);
            badge = view.findViewById(R.id.achievements_badge);
            title = view.findViewById(R.id.achievements_title);
            description = view.findViewById(R.id.achievements_description);
            progress = view.findViewById(R.id.achievements_progress);
            reward = view.findViewById(R.id.achievements_reward);
        }
    }
}
