/*
 * Click listener for the fifth star. It records a rating of 5 on the Dashboard and sets the filled
 * star drawable as the background of all five star views.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class RateStarFiveListener implements View.OnClickListener {
    public final Dashboard dashboard;
    /**
     * The five views in star order, first to fifth, all filled on click.
     */
    public final AppCompatImageView starView1;
    public final AppCompatImageView starView2;
    public final AppCompatImageView starView3;
    public final AppCompatImageView starView4;
    public final AppCompatImageView starView5;

    public RateStarFiveListener(Dashboard dashboard, AppCompatImageView star1, AppCompatImageView star2,
                                AppCompatImageView star3, AppCompatImageView star4, AppCompatImageView star5) {
        this.dashboard = dashboard;
        this.starView1 = star1;
        this.starView2 = star2;
        this.starView3 = star3;
        this.starView4 = star4;
        this.starView5 = star5;
    }

    @Override
    public void onClick(View view) {
        // On submit, RateDialogClickListener sends a rating of 5 to the store page.
        dashboard.starRating = 5;
        starView1.setBackgroundResource(R.drawable.ic_star_2);
        starView2.setBackgroundResource(R.drawable.ic_star_2);
        starView3.setBackgroundResource(R.drawable.ic_star_2);
        starView4.setBackgroundResource(R.drawable.ic_star_2);
        starView5.setBackgroundResource(R.drawable.ic_star_2);
    }
}
