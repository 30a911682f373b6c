/*
 * Runs the magic bonus screen, where the player takes a chip bonus either by collecting 500 chips
 * at once or through a rewarded ad. Taps go through onClick, which plays a click animation and
 * sound, then closes the screen, starts flyChips or asks AdManager to show a rewarded ad. flyChips
 * moves seven chip images toward destImage. When the last one lands, it may show an interstitial,
 * adds the chips to the stored balance, refreshes the label and posts MagicBonusFinisher 1.5 s
 * later. The collectEnabled flag blocks a second reward once one has begun.
 */
package com.zenleren.mindi;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.AdManager;
import app.core.BaseActivity;
import app.core.PlayButtonClickRunnable;
import app.core.SoundManager;
import app.ui.listeners.MagicBonusFinisher;
import app.ui.listeners.MagicBonusHandler;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

public class Magic_bonus extends BaseActivity implements View.OnClickListener
{
	/**
	 * Filled in onCreate from the views with ids chip_0 to chip_6; all start invisible and are
	 * shown only while flying.
	 */
	public AppCompatImageView[] chipImages = new AppCompatImageView[7];
	public AppCompatTextView chipsText, collectButton, watchVideoButton;
	public AppCompatImageView closeButton, destImage;
	public SoundManager helper;
	/**
	 * Cleared when a collect or a rewarded ad starts, and nothing in this class sets it back.
	 */
	public boolean collectEnabled = true;
	public Animation clickAnimation;
	public Dialog errorDialog;
	/**
	 * Static, so it refers to the handler of the most recently created instance; its messages are
	 * handled by MagicBonusHandler.
	 */
	public static Handler uiHandler;
	public Activity activity;
	public AdManager session = AdManager.getInstance();

	/**
	 * The click sound is posted to the SoundManager's handler, so it runs from that handler's
	 * queue rather than inside the click.
	 */
	public final void animateClick(View v)
	{
		v.startAnimation(clickAnimation);
		helper.handler.post(new PlayButtonClickRunnable(helper, this));
	}

	public final void flyChips(final int chipAmount, final boolean showInterstitialAfter)
	{
		TranslateAnimation[] anim = new TranslateAnimation[7];
		int[] chipPosition  = new int[2];
		destImage.getLocationOnScreen(chipPosition);
		int[] chipPosition2 = new int[2];
		chipImages[0].getLocationOnScreen(chipPosition2);
		// Screen-pixel offset from chip 0 to destImage; every chip gets this same delta.
		final float x = chipPosition[0] - chipPosition2[0];
		destImage.getLocationOnScreen(chipPosition);
		chipImages[0].getLocationOnScreen(chipPosition2);

		final float y = chipPosition[1] - chipPosition2[1];

		for (int j = 0; j < chipImages.length; j++)
		{
			chipImages[j].setVisibility(View.VISIBLE);
		}

		int startTime = 0;

		// Each animation starts 100 ms after the previous one, at offsets of 0, 100 and on up to
		// 600 ms. At 800 ms each, the last chip lands 1400 ms after the start.
		for (int i = 0; i < chipImages.length; i++)
		{
			anim[i] = new TranslateAnimation(0, x, 0, y);
			anim[i].setDuration(800);
			anim[i].setFillAfter(false);
			anim[i].setStartOffset(startTime);
			startTime+=100;
		}

		helper.playMagicCollect(getApplicationContext());

		for (int i = 0; i < chipImages.length; i++)
		{
			final int chipIndex = i;
			this.chipImages[i].startAnimation(anim[i]);
			anim[i].setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{}

				@Override
				public void onAnimationRepeat(Animation animation)
				{}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					chipImages[chipIndex].setVisibility(View.INVISIBLE);

					// Only the last chip's end does the payout, so the chips are credited once
					// rather than seven times.
					if (chipIndex == (chipImages.length - 1))
					{
						if (showInterstitialAfter)
						{
							// The interstitial shows only when one is loaded and the stored ad
							// preference allows ads.
							if (AdManager.interstitialAd != null && PreferenceManager.getAd())
							{
								if (AdManager.interstitialAd != null)
								{
									AdManager.interstitialAd.d(activity);
								}
							}
						}

						// Adds chipAmount to the stored balance, for example 1200 becomes 1700 for
						// the 500-chip collect, then shows it through formatNumber.
						PreferenceManager.setChips(PreferenceManager.getChips() + chipAmount);
						chipsText.setText(session.formatNumber(PreferenceManager.getChips()));
						new Handler().postDelayed(new MagicBonusFinisher(Magic_bonus.this), 1500);
					}
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magic_bonus);
		activity = this;
		helper = new SoundManager(getApplicationContext());
		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
		destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
		destImage.setVisibility(View.INVISIBLE);
		chipsText = (AppCompatTextView) findViewById(R.id.chiptxt);
		chipsText.setText(session.formatNumber(PreferenceManager.getChips()));
		closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
		collectButton = (AppCompatTextView) findViewById(R.id.btn_collect);
		watchVideoButton = (AppCompatTextView) findViewById(R.id.btn_collect_2);
		collectButton.setOnClickListener(this);
		watchVideoButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		int i;

		for (i = 0; i < chipImages.length; i++)
		{
			// Looks up ids by name, so the layout must define chip_0 through chip_6.
			int id = getResources().getIdentifier("chip_" + i, "id", getPackageName());
			chipImages[i] = (AppCompatImageView) findViewById(id);
			chipImages[i].setVisibility(View.INVISIBLE);
		}

		uiHandler = new Handler(new MagicBonusHandler(Magic_bonus.this));
	}

	/**
	 * Builds the error_dialog layout with the given texts and AdManager's fonts. Any exception
	 * while building or showing is printed and swallowed, leaving no dialog.
	 */
	public final void showErrorDialog(String title, String msg, String buttonText)
	{
		try
		{
			errorDialog = new Dialog(this);
			errorDialog.setContentView(R.layout.error_dialog);
			errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			TextView titleText         = (AppCompatTextView) errorDialog.findViewById(R.id.title);
			TextView messageText       = (AppCompatTextView) errorDialog.findViewById(R.id.message);
			Button buttonOK = (Button) errorDialog.findViewById(R.id.btn_ok);
			buttonOK.setText(""+buttonText);
			messageText.setText(""+msg);
			titleText.setText(""+title);
			buttonOK.setTypeface(session.boldTypeface);
			messageText.setTypeface(session.regularTypeface);
			titleText.setTypeface(session.boldTypeface);

			buttonOK.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (errorDialog.isShowing())
					{
						errorDialog.dismiss();
					}
				}
			});

			// Skipped while the activity is finishing or when the dialog is already open.
			if (!isFinishing() && !errorDialog.isShowing())
			{
				errorDialog.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Close works at any time; collect and video work only while collectEnabled is true.
		if (v == closeButton)
		{
			animateClick(closeButton);
			finishWithTransition(activity);
		}
		else if (collectEnabled && v == collectButton)
		{
			// Cleared before the animation, so a second tap during the 1.4 s flight cannot start
			// another payout.
			collectEnabled = false;
			animateClick(collectButton);
			flyChips(500, true);
		}
		else if (collectEnabled && v == watchVideoButton)
		{
			animateClick(watchVideoButton);
			String title = null, msg = null, buttonText = "";

			if (session.isNetworkConnected(activity))
			{
				AdManager sessionManager = session;

				// With a loaded ad, collecting is locked and rewardForBonusScreen is set on the
				// shared AdManager. The method then returns before any dialog.
				if (AdManager.rewardedAd != null)
				{
					collectEnabled = false;
					sessionManager.rewardForBonusScreen = true;
					sessionManager.showRewardedAd(activity);
					return;
				}

				// No ad is loaded yet, so the player gets a notice while collectEnabled stays
				// true, and a later tap can try again.
				title = "Reward Video";
				msg = "Reward is video loading...";
				buttonText = "Ok";
			}
			else
			{
				title = "Internet";
				msg = "Please check your Internect connection.";
				buttonText = "OK";
			}

			showErrorDialog(title, msg, buttonText);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
