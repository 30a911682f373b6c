/*
 * Result screen shown after a game: it says whether chips were won or lost, shows the amount and
 * the player's current total, and offers a rewarded video. onCreate reads isWon and Chip from the
 * intent, binds the views and creates the static uiHandler with WinLoseMessageCallback. The video
 * button shows an offline or still-loading dialog, or, once an ad is held, blocks further taps and
 * asks AdManager to show the ad. animateChips flies seven chip images to destImage, then adds the
 * amount to the stored chips, refreshes the total and schedules WinLoseFinishRunnable 1500 ms
 * later.
 */
package com.zenleren.mindi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.listeners.WinLoseDismissClickListener;
import app.ui.listeners.WinLoseFinishRunnable;
import app.ui.listeners.WinLoseMessageCallback;
import app.core.AdManager;
import app.core.BaseActivity;
import app.core.SoundManager;

import com.zenleren.custom.CoustomTextView;
import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

public class Win_lose extends BaseActivity implements OnClickListener {


    /**
     * Static and recreated in every onCreate, so it always points to the newest instance's
     * callback. Other classes can post messages to it.
     */
    public static Handler uiHandler;
    public Activity activity;
    public AppCompatTextView titleText;
    public AppCompatTextView chipCountText;
    public AppCompatImageView destImage;
    public CoustomTextView lostChipText;
    public AppCompatImageView[] chipImages;

    public AppCompatTextView watchVideoButton;
    public AppCompatImageView closeButton;
    public SoundManager chipManager;
    public Animation clickAnimation;
    public AdManager appHelper = AdManager.getInstance();
    public Dialog errorDialog;
    /**
     * collectEnabled becomes false once a video starts, so later taps on the video button are
     * ignored. won comes from the isWon extra.
     */
    public boolean collectEnabled = true, won = false;
    /**
     * Stored as an absolute value, so a Chip extra of -5000 displays and animates as 5000.
     */
    public long chipAmount = 0;

    public Win_lose() {
        // Seven slots, matching the view ids chip_0 through chip_6 looked up in onCreate.
        chipImages = new AppCompatImageView[7];
    }

    @Override
    public void onClick(View v) {
        // Closing works even after collectEnabled has been cleared.
        if (v == closeButton) {
            closeButton.startAnimation(clickAnimation);
            finishWithTransition(activity);
        } else if (collectEnabled) {
            if (v == watchVideoButton) {
                watchVideoButton.startAnimation(clickAnimation);

                // The choice rests only on network state and whether AdManager.rewardedAd is set.
                boolean online = appHelper.isNetworkConnected(activity);
                // Offline, or online with no ad held yet: the same dialogs as Magic_bonus shows.
                if (!online || AdManager.rewardedAd == null) {
                    try {
                        errorDialog = new Dialog(this);
                        errorDialog.setContentView(R.layout.error_dialog);
                        Window dialogwindow = errorDialog.getWindow();
                        dialogwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        AppCompatTextView dialog_title = (AppCompatTextView) errorDialog.findViewById(R.id.title);
                        AppCompatTextView dialog_desc = (AppCompatTextView) errorDialog.findViewById(R.id.message);
                        Button okay = (Button) errorDialog.findViewById(R.id.btn_ok);

                        // When online, the dialog says the video is still loading; when offline,
                        // it asks the player to check the connection.
                        okay.setText(online ? "Ok" : "OK");
                        dialog_desc.setText(online ? "Reward is video loading..." : "Please check your Internect connection.");
                        dialog_title.setText(online ? "Reward Video" : "Internet");
                        okay.setTypeface(appHelper.boldTypeface);
                        dialog_desc.setTypeface(appHelper.regularTypeface);
                        dialog_title.setTypeface(appHelper.boldTypeface);

                        okay.setOnClickListener(new WinLoseDismissClickListener( this));

                        if (!isFinishing() && !errorDialog.isShowing()) {
                            errorDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The same video path as Magic_bonus: the reward comes back as message 4.
                    collectEnabled = false;
                    // The flag is set before showRewardedAd so AdManager can tell that the reward
                    // belongs to this screen.
                    appHelper.rewardForBonusScreen = true;
                    appHelper.showRewardedAd(activity);
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_lose);
        activity = this;

        won = getIntent().getBooleanExtra("isWon", false);
        chipAmount = Math.abs(getIntent().getLongExtra("Chip", 0));

        chipManager = new SoundManager(getApplicationContext());
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        titleText = (AppCompatTextView) findViewById(R.id.title);



        lostChipText = (CoustomTextView) findViewById(R.id.lost_chip_text);

        lostChipText.setText("" + appHelper.formatNumber(chipAmount));

        if (won) {
            titleText.setText("You Won Chips");

        } else {
            titleText.setText("You Lost Chips");

        }

        destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
        // Kept invisible; it serves only as the on-screen target the chips fly toward.
        destImage.setVisibility(View.INVISIBLE);

        chipCountText = (AppCompatTextView) findViewById(R.id.chiptxt);
        chipCountText.setText(appHelper.formatNumber(PreferenceManager.getChips()));

        closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
        watchVideoButton = findViewById(R.id.btn_collect_2);
        watchVideoButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);
        for (int i = 0; i < chipImages.length; i++) {
            // getIdentifier resolves chip_0 to chip_6 by name. The layout must contain all seven,
            // because a missing id gives 0, findViewById returns null, and setVisibility then
            // throws.
            chipImages[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("chip_" + i, "id", getPackageName()));
            chipImages[i].setVisibility(View.INVISIBLE);
        }

        uiHandler = new Handler(new WinLoseMessageCallback(this));
    }

    public final void animateChips(final int amount) {
        Animation animations[] = new TranslateAnimation[7];
        int delay = 0;
        float xDest, yDest;

        int[] res1 = new int[2];
        destImage.getLocationOnScreen(res1);
        int[] res2 = new int[2];
        chipImages[0].getLocationOnScreen(res2);

        // The offset is measured from chip 0 only, and all seven animations use it. For example, a
        // target at (500, 200) and chip 0 at (300, 900) give xDest 200 and yDest -700.
        xDest = (res1[0] - res2[0]);
        res1 = new int[2];
        destImage.getLocationOnScreen(res1);
        res2 = new int[2];
        chipImages[0].getLocationOnScreen(res2);

        yDest = (res1[1] - res2[1]);

        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i].setVisibility(View.VISIBLE);
        }

        // Start offsets step by 100 ms (0 to 600), and each animation runs 800 ms, so the last
        // chip lands at 1400 ms.
        for (int i = 0; i < chipImages.length; i++) {

            animations[i] = new TranslateAnimation(0.0f, xDest, 0.0f, yDest);

            animations[i].setDuration(800L);
            // fillAfter is false, so a view would jump back to its start; onAnimationEnd hides
            // each chip instead.
            animations[i].setFillAfter(false);
            animations[i].setStartOffset(delay);

            delay += 100;

        }
        chipManager.playMagicCollect(getApplicationContext());

        for (int i = 0; i < chipImages.length; i++) {

            chipImages[i].startAnimation(animations[i]);
            final int index = i;

            animations[i].setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    chipImages[index].setVisibility(View.INVISIBLE);

                    // Only the last chip, which has the largest offset, credits the amount and
                    // refreshes the total, so the chips are added exactly once per call.
                    if (index == chipImages.length - 1) {

                        PreferenceManager.setChips(PreferenceManager.getChips() + amount);
                        chipCountText.setText(appHelper.formatNumber(PreferenceManager.getChips()));

                        // A 1500 ms pause after the credit before WinLoseFinishRunnable runs.
                        new Handler().postDelayed(new WinLoseFinishRunnable(Win_lose.this), 1500);

                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
