/*
 * Click listener for the fourth star. It records a rating of 4 and sets the filled star drawable
 * as the background of the first four star views; it holds no fifth view.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class RateStarFourListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView starView1;
    public final AppCompatImageView starView2;
    public final AppCompatImageView starView3;
    public final AppCompatImageView starView4;

    public RateStarFourListener(Dashboard dashboard, AppCompatImageView star1,
                                AppCompatImageView star2, AppCompatImageView star3, AppCompatImageView star4) {
        this.dashboard = dashboard;
        this.starView1 = star1;
        this.starView2 = star2;
        this.starView3 = star3;
        this.starView4 = star4;
    }

    @Override
    public void onClick(View view) {
        // 4 is the lowest rating that RateDialogClickListener sends to the store page rather than
        // to the feedback dialog.
        dashboard.starRating = 4;
        starView1.setBackgroundResource(R.drawable.ic_star_2);
        starView2.setBackgroundResource(R.drawable.ic_star_2);
        starView3.setBackgroundResource(R.drawable.ic_star_2);
        starView4.setBackgroundResource(R.drawable.ic_star_2);
    }
}
