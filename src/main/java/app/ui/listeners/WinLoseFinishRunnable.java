package app.ui.listeners;

import android.os.Message;

import com.zenleren.mindi.Playing;
import com.zenleren.mindi.Win_lose;

/**
 * WinLoseFinishRunnable - sends message 5 to Playing.mHandler and finishes the activity.
 */
public class WinLoseFinishRunnable implements Runnable {
    public final Win_lose screen;

    public WinLoseFinishRunnable(Win_lose screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Playing.mHandler is static and may be null; the screen finishes whether or not message 5 is
        // sent.
        if (Playing.mHandler != null) {
            Message msg = new Message();
            msg.what = 5;
            Playing.mHandler.sendMessage(msg);
        }
        screen.finish();
    }
}
