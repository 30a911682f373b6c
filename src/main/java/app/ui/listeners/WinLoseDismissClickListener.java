/*
 * Closes the Win_lose screen's errorDialog on click; the isShowing check makes a click after the
 * dialog has closed do nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Win_lose;

/**
 * WinLoseDismissClickListener - dismisses the error dialog on Win/Lose screen.
 */
public class WinLoseDismissClickListener implements View.OnClickListener {
    public final Win_lose screen;

    public WinLoseDismissClickListener(Win_lose screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.errorDialog.isShowing()) {
            screen.errorDialog.dismiss();
        }
    }
}
