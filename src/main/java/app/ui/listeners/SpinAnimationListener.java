/*
 * Listens to each chip image's animation after a lucky spin. Each image is hidden when its
 * animation ends, and the last one re-arms the spin.
 */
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
        // Hides this chip image whether or not it is the last one.
        activity.chipImages[index].setVisibility(View.INVISIBLE);
        // Only the last image's end finishes the spin. It refreshes the chip count, resets
        // canSpin and canClaim, and restarts the spin button animation.
        if (index == activity.chipImages.length - 1) {
            activity.chipTotalText.setText(activity.adManager.formatNumber(PreferenceManager.getChips()));
            activity.canSpin = true;
            activity.canClaim = false;
            // Any running animation is cleared before the logo animation restarts.
            if (activity.spinButton.getAnimation() != null) {
                activity.spinButton.clearAnimation();
            }
            activity.spinButton.startAnimation(activity.logoAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
