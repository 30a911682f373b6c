/*
 * On message 4 it plays the spin sound, picks one of eight stops at random and starts a 3.6-second
 * decelerating rotation of middleCircle; LuckySpinAnimationListener reads the reward from where it
 * ends. Other messages do nothing here. Returning false also lets the Handler's own handleMessage
 * run.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import app.core.PlayLuckySpinRunnable;
import app.core.SoundManager;

import com.zenleren.mindi.Luckyspin;

public class LuckySpinHandler implements Handler.Callback {
    public final Luckyspin spin;

    public LuckySpinHandler(Luckyspin spin) {
        this.spin = spin;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 4) {
            // Stops any animation still running on the spin button before the wheel spins again.
            if (spin.spinButton.getAnimation() != null) {
                spin.spinButton.clearAnimation();
            }

            SoundManager soundManager = spin.soundManager;
            Context applicationContext = spin.getApplicationContext();
            soundManager.handler.post(new PlayLuckySpinRunnable(soundManager, applicationContext));
            // Starts where the last spin stopped, brought below 360; setFillAfter keeps the wheel
            // drawn there. A previous end of 855 gives a start of 135.
            spin.wheelStartDegree = spin.wheelEndDegree % 360;
            spin.rewardIndex = spin.random.nextInt(8);
            int[] degrees = {45, 90, 135, 180, 225, 270, 315, 360};
            // Two full turns plus 45 to 360 degrees: index 2 gives 720 + 135 = 855.
            spin.wheelEndDegree = 720 + degrees[spin.rewardIndex];

            // Rotates about the view's own centre.
            RotateAnimation animation = new RotateAnimation(spin.wheelStartDegree, spin.wheelEndDegree, 1, 0.5f, 1, 0.5f);
            animation.setDuration(3600);
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new LuckySpinAnimationListener(spin));
            spin.middleCircle.startAnimation(animation);
        }
        return false;
    }
}
