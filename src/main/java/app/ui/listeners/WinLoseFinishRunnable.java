package app.ui.listeners;

import android.os.Message;

import com.zenleren.mindi.Playing;
import com.zenleren.mindi.Win_lose;

/**
 * WinLoseFinishRunnable - sends message 5 to uiHandler and finishes the activity.
 */
public class WinLoseFinishRunnable implements Runnable {
    public final Win_lose screen;

    public WinLoseFinishRunnable(Win_lose screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // uiHandler is static and may be null; the screen finishes whether or not message 5 is
        // sent.
        if (Playing.uiHandler != null) {
            Message msg = new Message();
            msg.what = 5;
            Playing.uiHandler.sendMessage(msg);
        }
        screen.finish();
    }
}
