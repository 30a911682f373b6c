/*
 * When the wheel stops, turns its resting angle into a reward, enables the claim button and shows
 * the amount through formatNumber.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import app.widget.ViewUtils;

import com.zenleren.mindi.Luckyspin;

public class LuckySpinAnimationListener implements Animation.AnimationListener {
    public final Luckyspin spin;

    public LuckySpinAnimationListener(Luckyspin spin) {
        this.spin = spin;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int endDegree = spin.wheelEndDegree;
        // Segment i covers the range from (2i+1)*22.5 up to (2i+3)*22.5, so i = 7 spans 337.5 to
        // 382.5 and catches angle 360. Example: an end of 855 leaves 855 % 360 = 135, giving angle
        // 225, which falls in i = 4 (202.5 to 247.5).
        int angle = 360 - (endDegree % 360);
        String selectedValue = null;
        // Each wheel segment spans 45 degrees, offset by half a segment
        for (int i = 0; i < spin.rewards.length && selectedValue == null; i++) {
            float n = angle;
            float low = (i * 2) + 1;
            float step = 22.5f;
            if (n >= low * step) {
                float high = (i * 2) + 3;
                if (n < high * step) {
                    selectedValue = spin.rewards[i];
                }
            }
        }
        // The reward string is parsed here; the angle, not rewardIndex, chooses it.
        spin.reward = Integer.valueOf(selectedValue);
        ViewUtils.setAlpha(spin.claimButton, 1.0f);
        // canClaim is set only after the reward is known.
        spin.canClaim = true;
        spin.chipText.setText(spin.adManager.formatNumber(spin.reward));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
