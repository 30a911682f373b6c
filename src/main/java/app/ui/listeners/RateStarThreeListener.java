/*
 * Click listener for the third star. It records a rating of 3 and sets the filled star background
 * on the first three star views.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class RateStarThreeListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView starView1;
    public final AppCompatImageView starView2;
    public final AppCompatImageView starView3;

    public RateStarThreeListener(Dashboard dashboard,
                                 AppCompatImageView star1, AppCompatImageView star2, AppCompatImageView star3) {
        this.dashboard = dashboard;
        this.starView1 = star1;
        this.starView2 = star2;
        this.starView3 = star3;
    }

    @Override
    public void onClick(View view) {
        // On submit, 3 makes RateDialogClickListener show the feedback dialog instead of the store
        // link.
        dashboard.starRating = 3;
        starView1.setBackgroundResource(R.drawable.ic_star_2);
        starView2.setBackgroundResource(R.drawable.ic_star_2);
        starView3.setBackgroundResource(R.drawable.ic_star_2);
    }
}
