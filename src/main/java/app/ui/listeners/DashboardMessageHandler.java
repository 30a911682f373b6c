/*
 * Reacts to reward messages for a Dashboard. On code 4 it dims and locks freeChipsButton, shows
 * rewardTimerText, starts a three-minute DashboardCountdownTimer that later unlocks the button,
 * and opens a reward dialog whose OK button gets a RewardDialogOkListener. Other message codes are
 * ignored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.ViewUtils;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class DashboardMessageHandler implements Handler.Callback {
    public final Dashboard dashboard;

    /**
     * {@code Handler.Callback} of the {@link Dashboard} screen.
     *
     * <p>On a reward message it disables the free chips button for a cooldown
     * and shows the reward dialog.
     */
    public DashboardMessageHandler(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean handleMessage(Message message) {
        int eventCode = message.what;
        int eventRewarded = 4;
        if (eventCode == eventRewarded) {
            ViewUtils.setAlpha(dashboard.freeChipsButton, 0.5f);
            dashboard.freeChipsButton.setClickable(false);
            dashboard.rewardTimerText.setVisibility(View.VISIBLE);
            // The timer runs 180000 ms with 1000 ms ticks, so the first tick shows about 03:00 and
            // the label then updates once per second.
            dashboard.rewardTimer = new DashboardCountdownTimer(dashboard, 180000, 1000L);
            dashboard.rewardTimer.start();

            dashboard.spareDialog = new Dialog(dashboard);
            dashboard.spareDialog.setContentView(R.layout.reward_dialog);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dashboard.spareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back press and outside touches cannot close the dialog.
            dashboard.spareDialog.setCancelable(false);
            Button okButton = (Button) dashboard.spareDialog.findViewById(R.id.btn_ok);
            TextView titleView = (AppCompatTextView) dashboard.spareDialog.findViewById(R.id.title);
            TextView messageView = (AppCompatTextView) dashboard.spareDialog.findViewById(R.id.message);
            titleView.setText("Free Chips");
            messageView.setText("You got 500 Chips.\n Watch again and get more rewards..");
            okButton.setOnClickListener(new RewardDialogOkListener(dashboard));
            // Showing a dialog on a finishing activity can throw, so it is skipped in that case.
            if (!dashboard.isFinishing() && !dashboard.spareDialog.isShowing()) {
                dashboard.spareDialog.show();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
