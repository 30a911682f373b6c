/*
 * Marks every touch event as consumed by returning true from onTouch, so the view's own
 * onTouchEvent never receives it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.zenleren.mindi.Dashboard;

/**
 * ConsumeTouchListener - consumes all touch events.
 */
public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(Dashboard dashboard) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
