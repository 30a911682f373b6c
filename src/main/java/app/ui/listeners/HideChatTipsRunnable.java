/*
 * Clears all four seat chat tips in one step, whichever of them is showing. Tips that are already
 * gone stay gone.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Playing;

public class HideChatTipsRunnable implements Runnable {
    public final Playing playing;

    public HideChatTipsRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the four seat chat tips also give up their layout space.
        playing.selfChatTip.setVisibility(View.GONE);
        playing.rightChatTip.setVisibility(View.GONE);
        playing.leftChatTip.setVisibility(View.GONE);
        playing.topChatTip.setVisibility(View.GONE);
    }
}
