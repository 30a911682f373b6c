package app.ui.listeners;

import android.os.Message;

import com.zenleren.mindi.Magic_bonus;
import com.zenleren.mindi.Playing;

public class MagicBonusFinisher implements Runnable {
    public final Magic_bonus activity;

    public MagicBonusFinisher(Magic_bonus activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Playing is sent the next-timer message only when its handler exists; the activity
        // finishes either way.
        if (Playing.mHandler != null) {
            Message msg = new Message();
            msg.what = activity.session.msgNextTimer;
            Playing.mHandler.sendMessage(msg);
        }
        activity.finish();
    }
}
