/*
 * Sends the text typed in the feedback dialog as an email draft. An empty box shows a toast and
 * leaves the dialog open. Otherwise an ACTION_SENDTO intent carrying recipient, subject and body
 * is started when some app can handle it, and the feedback dialog is then dismissed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.mindi.Dashboard;
import com.beactgame.mindioffline.R;

public class FeedbackSendListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView button;
    public final AppCompatEditText feedbackInput;

    public FeedbackSendListener(Dashboard dashboard, AppCompatTextView button, AppCompatEditText feedbackInput) {
        this.dashboard = dashboard;
        this.button = button;
        this.feedbackInput = feedbackInput;
    }

    @Override
    public void onClick(View v) {
        Dashboard.animateClickWith(dashboard, button);
        // Only a zero-length text counts as empty, so spaces alone are sent.
        if (feedbackInput.getText().toString().isEmpty()) {
            Toast.makeText(dashboard.getApplicationContext(), "Please enter your feedback.", Toast.LENGTH_LONG).show();
        } else {
            String feedback = feedbackInput.getText().toString();
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The bare mailto: data limits resolution to email apps; the recipient is carried by
            // EXTRA_EMAIL, not by the URI.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
            // The subject is the app name in parentheses followed by the word feedback.
            intent.putExtra(Intent.EXTRA_SUBJECT, "(" + dashboard.getResources().getString(R.string.app_name) + ") " + "feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "" + feedback);
            // If no app matches, nothing is started, yet the dialog below still closes.
            if (intent.resolveActivity(dashboard.getPackageManager()) != null) {
                dashboard.startActivity(intent);
            }
            if (dashboard.feedbackDialog.isShowing()) {
                dashboard.feedbackDialog.dismiss();
            }
        }
    }
}
