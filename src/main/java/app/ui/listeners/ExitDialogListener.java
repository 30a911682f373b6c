/*
 * Closes the game screen from an error dialog button. It plays the click animation on that button,
 * dismisses Playing's errorDialog if it is showing, then finishes the Playing activity.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.mindi.Playing;

public class ExitDialogListener implements View.OnClickListener {
    public final Playing playing;
    public final Button button;

    public ExitDialogListener(Playing playing, Button button) {
        this.playing = playing;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Playing.clickAnimation(playing, button);
        if (playing.errorDialog.isShowing())
            playing.errorDialog.dismiss();
        playing.finish();
    }
}
