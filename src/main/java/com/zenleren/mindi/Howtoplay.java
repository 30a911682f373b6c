/*
 * Shows the how-to-play layout with a single close button. Tapping it runs the click animation,
 * ends the screen through the base activity's transition and plays the button sound.
 */
package com.zenleren.mindi;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.BaseActivity;
import app.core.SoundManager;

import com.beactgame.mindioffline.R;

public class Howtoplay extends BaseActivity implements View.OnClickListener {
    public BaseActivity activity;
    public SoundManager soundManager;
    public Animation clickAnimation;
    public AppCompatImageView closeButton;

    public Howtoplay() {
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
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.howtoplay);
        // The SoundManager is created per screen and used only for the close-button sound.
        this.soundManager = new SoundManager(this);
        this.activity = this;
        this.clickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
        this.closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
        this.closeButton.setOnClickListener(this);
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View v) {
        if(v == this.closeButton) {
            this.closeButton.startAnimation(this.clickAnimation);
            // Finishing does not end this method, so the second animation and the sound call after
            // it still run.
            this.finishWithTransition(this.activity);
            this.closeButton.startAnimation(this.clickAnimation);
            this.soundManager.playButtonClick(this.activity);
        }
    }
}
