package app.ui.listeners;

import android.os.Message;

import com.zenleren.mindi.Playing;
import com.zenleren.mindi.Win_lose;

/**
 * WinLoseFinishRunnable - sends the next-timer message to Playing.mHandler and finishes the
 * activity.
 */
public class WinLoseFinishRunnable implements Runnable {
    public final Win_lose screen;

    public WinLoseFinishRunnable(Win_lose screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Playing.mHandler is static and may be null; the screen finishes whether or not the
        // message is sent.
        if (Playing.mHandler != null) {
            Message msg = new Message();
            msg.what = screen.appHelper.msgNextTimer;
            Playing.mHandler.sendMessage(msg);
        }
        screen.finish();
    }
}
