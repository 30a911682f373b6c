package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class RateStarOneListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView starView;

    public RateStarOneListener(Dashboard dashboard, AppCompatImageView star) {
        this.dashboard = dashboard;
        this.starView = star;
    }

    @Override
    public void onClick(View view) {
        // Records a one-star rating and fills only the first star. The dialog stays open for submit.
        dashboard.starRating = 1;
        starView.setImageResource(R.drawable.ic_star_2);
    }
}
