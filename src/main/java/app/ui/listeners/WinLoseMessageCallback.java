/*
 * Runs screen.animateChips(500) when a message's what equals 4 and ignores every other message.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;

import com.zenleren.mindi.Win_lose;

/**
 * WinLoseMessageCallback - handles Handler messages for the Win/Lose screen.
 */
public class WinLoseMessageCallback implements Handler.Callback {
    public final Win_lose screen;

    public WinLoseMessageCallback(Win_lose screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        int msgWhat = message.what;
        int finishedWinLose;
        finishedWinLose = 4;
        if (msgWhat == finishedWinLose) {
            screen.animateChips(500);
        }
        // Returning false lets the Handler's own handleMessage still run for every message,
        // including this one.
        return false;
    }
}
