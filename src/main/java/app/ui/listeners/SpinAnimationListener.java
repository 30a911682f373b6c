package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.mindi.Luckyspin;
import com.zenleren.utils.PreferenceManager;

public class SpinAnimationListener implements Animation.AnimationListener {
    public final Luckyspin activity;
    public final int index;

    public SpinAnimationListener(Luckyspin activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each image hides as its own animation ends.
        activity.spinImages[index].setVisibility(View.INVISIBLE);
        // Only the last image's end finishes the spin. It refreshes the chip count, resets
        // spinComplete and spinning, and restarts the spinner animation.
        if (index == activity.spinImages.length - 1) {
            activity.chipsText.setText(activity.adManager.formatNumber(PreferenceManager.getChips()));
            activity.spinComplete = true;
            activity.spinning = false;
            // Any running animation is cleared before the spinner restarts.
            if (activity.spinnerView.getAnimation() != null) {
                activity.spinnerView.clearAnimation();
            }
            activity.spinnerView.startAnimation(activity.spinAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
