/*
 * Dismisses the lucky spin screen's dialog on click, only while it is showing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.mindi.Luckyspin;

public class DialogDismissClick implements View.OnClickListener {
    public final Luckyspin activity;

    public DialogDismissClick(Luckyspin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.errorDialog.isShowing()) {
            activity.errorDialog.dismiss();
        }
    }
}
