package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Playing;

public class HideViewsRunnable implements Runnable {
    public final Playing playing;

    public HideViewsRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the four seat markers also give up their layout space.
        playing.selfMarker.setVisibility(View.GONE);
        playing.rightMarker.setVisibility(View.GONE);
        playing.leftMarker.setVisibility(View.GONE);
        playing.topMarker.setVisibility(View.GONE);
    }
}
