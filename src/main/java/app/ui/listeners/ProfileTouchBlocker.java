/*
 * Consumes every touch on its view so that nothing beneath receives it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.zenleren.mindi.Profile;

public class ProfileTouchBlocker implements View.OnTouchListener {
    public ProfileTouchBlocker(Profile profile) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks the event as handled.
        return true;
    }
}
