/*
 * Handler callback for the magic bonus screen. Message 4 starts a 1000-chip fly animation.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;

import com.zenleren.mindi.Magic_bonus;

public class MagicBonusHandler implements Handler.Callback {
    public final Magic_bonus activity;

    public MagicBonusHandler(Magic_bonus activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 4:
                activity.flyChips(1000, false);
                break;
        }
        // Returning false marks the message as unhandled, so the Handler's own handleMessage still
        // runs.
        return false;
    }
}
