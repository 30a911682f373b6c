/*
 * Runs a lucky-spin screen where each spin is paid for by watching a rewarded video and the won
 * amount is claimed with a flying-chip animation. onCreate binds seven hidden chip images, the
 * balance text and the close, claim and spin buttons. It also starts a pulsing animation on the
 * spin button and installs a static Handler that wraps a LuckySpinHandler for this activity. A
 * spin tap shows AdManager's rewarded ad, or an error dialog when none is loaded. A claim tap adds
 * reward to the stored balance and animates chips toward the destination image, with canSpin and
 * canClaim gating both taps.
 */
package com.zenleren.mindi;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import app.core.AdManager;
import app.core.BaseActivity;
import app.core.SoundManager;
import app.text.StringUtils;
import app.ui.listeners.DialogDismissClick;
import app.ui.listeners.LuckySpinHandler;
import app.ui.listeners.SpinAnimationListener;
import app.widget.ViewUtils;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

import java.util.Random;

public class Luckyspin extends BaseActivity implements View.OnClickListener {
    public AppCompatImageView spinButton;
    public AppCompatTextView chipText,chipTotalText;
    public AppCompatImageView middleCircle, closeButton;
    public AppCompatTextView claimButton;
    public Animation logoAnimation, clickAnimation;
    public Dialog errorDialog;
    public Random random;
    /**
     * Static, so it is shared by every instance; each onCreate replaces it with a handler bound to
     * the newest activity.
     */
    public static Handler spinHandler;
    public int wheelStartDegree = 0;
    public int wheelEndDegree = 0;
    public BaseActivity activity;
    public SoundManager soundManager;
    public String[] rewards = {"200", "100", "500", "300", "100", "900", "200", "100"};
    public int rewardIndex = 0;
    /**
     * Starts true and is cleared once a rewarded ad is shown; after that, spin taps do nothing in
     * this instance.
     */
    public boolean canSpin = true;
    /**
     * Starts false, so claim taps do nothing until it is set true; each claim clears it again.
     */
    public boolean canClaim = false;
    public AdManager adManager = AdManager.getInstance();
    public AppCompatImageView[] chipImages = new AppCompatImageView[7];
    /**
     * Chip amount that a claim adds to the stored balance.
     */
    public int reward = 0;
    public AppCompatImageView destImage;
    public Luckyspin() {
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckyspine);
        this.activity = this;
        this.soundManager = new SoundManager(this);
        this.random = new Random();
        this.clickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
        //chips
        int i = 0;
        while (true) {
            if (i < this.chipImages.length) {
                // Chip images stay hidden until the claim animation shows them.
                this.chipImages[i] = (AppCompatImageView)findViewById(this.getResources().getIdentifier(StringUtils.indexedName("chip_", i), "id", this.getPackageName()));
                this.chipImages[i].setVisibility(View.INVISIBLE);
                i++;
            }else {
                this.destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
                this.destImage.setVisibility(View.INVISIBLE);
                this.chipTotalText = (AppCompatTextView) findViewById(R.id.chiptxt);
                this.chipTotalText.setText(adManager.formatNumber(PreferenceManager.getChips()));
                this.closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
                this.closeButton.setOnClickListener(this);
                this.claimButton = (AppCompatTextView) findViewById(R.id.btn_claim);
                this.claimButton.setOnClickListener(this);
                // The claim button is dimmed to 30 percent while claiming is unavailable, and
                // dimmed again after each claim.
                ViewUtils.setAlpha(claimButton, 0.3f);
                this.chipText = (AppCompatTextView) findViewById(R.id.chip);
                // The won-amount text starts empty and is emptied again after a claim.
                this.chipText.setText("");
                Group group = (Group) findViewById(R.id.bottom_grp);
                this.middleCircle = (AppCompatImageView) findViewById(R.id.middle_circle);
                this.spinButton = (AppCompatImageView) findViewById(R.id.spinbtn);
                this.spinButton.setOnClickListener(this);
                this.logoAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.logoscal);
                this.spinButton.startAnimation(this.logoAnimation);
                // Handler(Callback) binds to the calling thread's Looper, here the main thread, so
                // messages run LuckySpinHandler on the UI thread.
                spinHandler = new Handler(new LuckySpinHandler(this));
                break;
            }
        }
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View v) {
            if (v== this.spinButton) {
                if (this.canSpin) {
                    this.spinButton.startAnimation(this.clickAnimation);
                    if (this.spinButton.getAnimation() != null) {
                        this.spinButton.clearAnimation();
                    }
                    // Spinning needs a loaded rewarded ad. With one, the ad is shown and
                    // AdManager's rewardForLuckySpin flag is set. Without one, the error dialog is
                    // shown and the method returns with canSpin still true.
                    if (adManager.rewardedAd != null) {
                        adManager.showRewardedAd(activity);
                        adManager.rewardForLuckySpin = true;
                        canSpin = false;
                    } else {
                        try {
                            errorDialog = new Dialog(this);
                            errorDialog.setContentView(R.layout.error_dialog);
                            // A transparent window background leaves only the dialog layout's own
                            // drawing visible.
                            errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            AppCompatTextView title = (AppCompatTextView) errorDialog.findViewById(R.id.title);
                            AppCompatTextView message = (AppCompatTextView) errorDialog.findViewById(R.id.message);
                            Button dialogButton = (Button) errorDialog.findViewById(R.id.btn_ok);
                            dialogButton.setText("Ok");
                            message.setText("Reward is video loading...");
                            title.setText("Reward Video");
                            dialogButton.setTypeface(adManager.boldTypeface);
                            message.setTypeface(adManager.regularTypeface);
                            title.setTypeface(adManager.boldTypeface);
                            dialogButton.setOnClickListener(new DialogDismissClick(this));
                            // Showing a dialog on a finishing activity can fail with a bad window
                            // token, so it is shown only while the activity is alive and the
                            // dialog is not already up.
                            if (!Luckyspin.this.isFinishing()) {
                                if (!errorDialog.isShowing()) {
                                    errorDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            // Failures while building the dialog are only logged; the method still
                            // returns with canSpin unchanged.
                            e.printStackTrace();
                        }
                        // No spin was used up: the user can tap again once the video has loaded.
                        return;
                    }
                }
                // Runs after a spin with an ad, or a tap while the spin is already used, so this
                // instance allows only one spin.
                canSpin = false;

            } else {
                if (v == this.claimButton) {
                    if (canClaim) {
                        this.claimButton.startAnimation(this.clickAnimation);

                        try {
                            TranslateAnimation[] chips = new TranslateAnimation[7];
                            int[] location = new int[2];
                            // Delta from chip 0 to the destination. Example: destination at x=500
                            // and chip 0 at x=200 gives xsrc=300, so every chip moves 300 pixels
                            // right.
                            this.destImage.getLocationOnScreen(location);
                            float x = location[0];
                            this.chipImages[0].getLocationOnScreen(location);
                            final float xsrc = x - location[0];
                            this.destImage.getLocationOnScreen(location);
                            float y = location[1];
                            this.chipImages[0].getLocationOnScreen(location);
                            final float ysrc = y - location[1];
                            for (int i = 0; i < this.chipImages.length; i++) {
                                this.chipImages[i].setVisibility(View.VISIBLE);
                            }

                            // Staggered starts at 0 to 600 ms in 100 ms steps, 800 ms each, so the
                            // last chip ends at 1400 ms.
                            int animDuration = 800;
                            int startOffset = 0;
                            int disOffset = 100;
                            for (int i = 0; i < this.chipImages.length; i++) {
                                chips[i] = new TranslateAnimation(0, xsrc, 0, ysrc);
                                chips[i].setDuration(animDuration);
                                chips[i].setFillAfter(false);
                                chips[i].setStartOffset(startOffset);
                                startOffset += disOffset;
                            }

                            for (int i = 0; i < this.chipImages.length; i++) {
                                this.chipImages[i].startAnimation(chips[i]);
                                final int finalI = i;
                                // Each chip gets its own SpinAnimationListener carrying its index.
                                chips[i].setAnimationListener(new SpinAnimationListener(this, finalI));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The credit is written right away, before any chip lands and even if the
                        // animation setup threw.
                        PreferenceManager.setChips(PreferenceManager.getChips() + reward);
                        // One credit per spin: taps during the chip flight credit nothing.
                        canClaim = false;
                        this.chipText.setText("");
                        // Resets the claim button to its dimmed look to match canClaim being
                        // false.
                        ViewUtils.setAlpha(claimButton, 0.3f);
                    }
                }else if (v == this.closeButton) {
                    this.closeButton.startAnimation(this.clickAnimation);
                    // Ends the screen through the base activity's transition; no chips are
                    // credited on this path.
                    this.finishWithTransition(this.activity);
                }
            }
    }
}
