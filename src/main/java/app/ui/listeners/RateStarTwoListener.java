/*
 * Click listener for the second star. It sets dashboard.starRating to 2 and gives the first two
 * star views the filled star as their image.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class RateStarTwoListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView starView1;
    public final AppCompatImageView starView2;

    public RateStarTwoListener(Dashboard dashboard, AppCompatImageView star1, AppCompatImageView star2) {
        this.dashboard = dashboard;
        this.starView1 = star1;
        this.starView2 = star2;
    }

    @Override
    public void onClick(View view) {
        // Records two stars and fills the first two. The rate dialog stays open.
        dashboard.starRating = 2;
        // A rating of 2 leads RateDialogClickListener to the feedback dialog on submit.
        starView1.setImageResource(R.drawable.ic_star_2);
        starView2.setImageResource(R.drawable.ic_star_2);
    }
}
