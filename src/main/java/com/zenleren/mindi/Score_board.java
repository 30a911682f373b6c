/*
 * onCreate takes all of its data from the launching Intent: two four-slot int arrays, the hand
 * totals, a win flag, the boot amount, a coat flag and a DATA JSON string describing the four
 * players. viewId resolves the numbered view ids by name at runtime, so names such as my_mindi_2
 * must exist in the layout. The next button sends msgDeal to Playing's static handler before
 * finishing. The exit button builds a dialog whose buttons are wired to ScoreBoardCloseListener
 * and ScoreBoardCloseAndSendListener.
 */
package com.zenleren.mindi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AdManager;
import app.core.BaseActivity;
import app.ui.listeners.ScoreBoardCloseAndSendListener;
import app.ui.listeners.ScoreBoardCloseListener;

import com.beactgame.mindioffline.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The round's score board, opened by ScoreBoardLaunchRunnable: mindis per suit and hands of both
 * teams, the result, the boot and mindi-coat. Next game asks the table to deal again; exit asks
 * first, then closes the table too.
 */
public class Score_board extends BaseActivity implements View.OnClickListener {
    public Animation buttonClickAnimation;
    public Dialog exitDialog;
    public AdManager adManager = AdManager.getInstance();
    public Button nextButton, exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_board);
        buttonClickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        Intent intent = getIntent();
        // Both arrays must hold at least four entries. A missing extra comes back as null, and the
        // loop below then throws.
        int[] myMindis = intent.getIntArrayExtra("MY_MINDI");
        int[] oppoMindis = intent.getIntArrayExtra("OPPO_MINDI");
        // Slots 0-3 are the suits k, c, f, l, as Playing counts them.
        for (int i = 0; i < 4; i++) {
            ((TextView) findViewById(viewId("my_mindi_" + i))).setText("" + myMindis[i]);
            ((TextView) findViewById(viewId("oppo_mindi_" + i))).setText("" + oppoMindis[i]);
        }
        ((TextView) findViewById(R.id.my_hand)).setText("" + intent.getIntExtra("MY_HAND", 0));
        ((TextView) findViewById(R.id.oppo_hand)).setText("" + intent.getIntExtra("OPPO_HAND", 0));
        ((TextView) findViewById(R.id.result_text)).setText(intent.getBooleanExtra("WINNER", false) ? "You Won" : "You Lost");
        ((TextView) findViewById(R.id.boot_text)).setText("Boot " + adManager.formatNumber(intent.getIntExtra("boootAmt", 0)));
        // GONE rather than INVISIBLE means the coat line takes no layout space when the flag is
        // false or absent.
        findViewById(R.id.coat_text).setVisibility(intent.getBooleanExtra("iscoat", false) ? View.VISIBLE : View.GONE);
        try {
            // team_1 is the user's team; each user has a name and pp, the avatar's drawable name.
            JSONObject data = new JSONObject(intent.getStringExtra("DATA"));
            // The four players fill views named name_T_U and pp_T_U. For example, team 2, user 1
            // fills name_2_1 and pp_2_1.
            for (int team = 1; team <= 2; team++) {
                for (int user = 1; user <= 2; user++) {
                    // A missing team or user key throws JSONException, which ends both loops.
                    // Players already filled keep their values and the later ones stay blank.
                    JSONObject player = data.getJSONObject("team_" + team).getJSONObject("user_" + user);
                    ((TextView) findViewById(viewId("name_" + team + "_" + user))).setText(player.getString("name"));
                    ((ImageView) findViewById(viewId("pp_" + team + "_" + user)))
                            .setImageResource(getResources().getIdentifier(player.getString("pp"), "drawable", getPackageName()));
                }
            }
        } catch (JSONException e) {
            // A malformed DATA string is only logged, and the screen still goes on to set up its
            // buttons.
            e.printStackTrace();
        }
        // The buttons are wired after the JSON block, so a parse failure cannot leave them without
        // listeners.
        nextButton = (Button) findViewById(R.id.btn_next);
        exitButton = (Button) findViewById(R.id.btn_exit);
        nextButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Looks up an id resource by its name in this package. Resources.getIdentifier returns 0 when
     * no id has that name.
     */
    public final int viewId(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            nextButton.startAnimation(buttonClickAnimation);
            // PlayingHandler deals again, or shows the not-enough-chips dialog.
            if (Playing.mHandler != null) {
                Playing.mHandler.sendEmptyMessage(adManager.msgDeal);
            }
            // Finishing comes after the send, so the deal request is already queued when this
            // screen leaves.
            finishWithTransition(this);
        } else if (v == exitButton) {
            exitButton.startAnimation(buttonClickAnimation);
            showExitDialog();
        }
    }

    /**
     * Builds a new Dialog on every call and replaces exitDialog. Any exception while building it
     * is logged, and no dialog is shown.
     */
    public final void showExitDialog() {
        try {
            exitDialog = new Dialog(this);
            exitDialog.setContentView(R.layout.exit_dialog);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button btnCancel = (Button) exitDialog.findViewById(R.id.btn_can);
            Button btnOk = (Button) exitDialog.findViewById(R.id.btn_ok);
            TextView title = (TextView) exitDialog.findViewById(R.id.title);
            TextView message = (TextView) exitDialog.findViewById(R.id.message);
            // These typefaces come from the shared AdManager, which Splash sets to the system
            // defaults.
            title.setTypeface(adManager.boldTypeface);
            message.setTypeface(adManager.regularTypeface);
            btnCancel.setTypeface(adManager.boldTypeface);
            btnOk.setTypeface(adManager.boldTypeface);
            title.setText("Exit Game");
            message.setText("Are you sure you want to exit the game?");
            btnCancel.setOnClickListener(new ScoreBoardCloseListener(this, btnCancel));
            btnOk.setOnClickListener(new ScoreBoardCloseAndSendListener(this, btnOk));
            // Showing is skipped once the activity is finishing, since a dialog cannot be attached
            // to a window that is going away.
            if (!isFinishing() && !exitDialog.isShowing()) {
                exitDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
