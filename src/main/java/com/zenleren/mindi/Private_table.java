/*
 * Lets the player set up a private game and launches Playing with the choices. The radio buttons
 * and seek bar get listeners that receive this activity, and mode, deckCount and bootChips are
 * read when the create button is tapped. onCreate fills chipOptions with the chip tiers the
 * current balance can afford and shows the first one. Creating needs at least 500 chips and the
 * chosen boot; otherwise a dialog offers the store. A banner ad is added when AdManager is
 * initialized.
 */
package com.zenleren.mindi;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.AdManager;
import app.core.BaseActivity;
import app.core.SoundManager;
import app.game.listeners.HideModeCheckListener;
import app.game.listeners.KatteModeCheckListener;
import app.game.listeners.OneDeckCheckListener;
import app.ui.listeners.TwoDeckCheckListener;
import app.ui.listeners.SeekBarListener;

import c.e.b.b.a.f_2;
import c.e.b.b.a.g_2;
import c.e.b.b.a.k;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

import java.util.ArrayList;

public class Private_table extends BaseActivity implements View.OnClickListener
{

	public BaseActivity activity;
	public AppCompatImageView closeButton;
	public RadioButton hideModeRadio, katteModeRadio, oneDeckRadio, twoDeckRadio;
	public AppCompatSeekBar seekBar;
	public AppCompatTextView chipsText, createTableButton;
	public AdManager session = AdManager.getInstance();
	public Dialog dialog;
	/**
	 * Boot amount sent to Playing; it starts at 500, the same floor the create check uses.
	 */
	public long bootChips = 500L;
	public ArrayList<Long> chipOptions = new ArrayList<Long>();
	/**
	 * Ascending tiers; only those not above the balance go into chipOptions.
	 */
	public long[] chipValues = new long[] {100L, 250L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 100000L};
	/**
	 * Mode code passed under key "mode"; it starts as "H" with a single deck.
	 */
	public String mode = "H";
	public int deckCount = 1;

	@Override
	public void onClick(View v)
	{
		if (v == closeButton)
		{
			finishWithTransition(activity);
		}
		else if (v == createTableButton)
		{
			// Both limits must hold: with 800 chips and bootChips 1000 the table is refused, while
			// with 1200 chips it starts.
			if (PreferenceManager.getChips() >= 500 && PreferenceManager.getChips() >= bootChips)
			{
				Bundle bundle = new Bundle();

				bundle.putString("mode", mode);
				bundle.putInt("deck", deckCount);
				// Cast to int for the extra; the largest tier, 100000, fits.
				bundle.putInt("boot", (int) bootChips);

				try
				{
					Intent intent = new Intent(activity, Playing.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					// Finishing this screen keeps it off the back stack once Playing opens.
					activity.finish();

					// An inherited flag that decides whether the slide transition runs.
					if (transitionsEnabled)
					{
						activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
				catch (ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				showMessageDialog("Not Enough Chips", "You don't have enough chips.would you like to purchase chips.");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_table);
		activity = this;
		new SoundManager(getApplicationContext());
		chipsText = (AppCompatTextView) findViewById(R.id.chips_txt);
		closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
		closeButton.setOnClickListener(this);
		hideModeRadio = (RadioButton) findViewById(R.id.radio_hide_mode);
		katteModeRadio = (RadioButton) findViewById(R.id.radio_katte_mode);
		oneDeckRadio = (RadioButton) findViewById(R.id.radio_1_deck);
		twoDeckRadio = (RadioButton) findViewById(R.id.radio_2_deck);
		seekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar);
		createTableButton = (AppCompatTextView) findViewById(R.id.btn_create_table);
		createTableButton.setOnClickListener(this);
		hideModeRadio.setOnCheckedChangeListener(new HideModeCheckListener(this));
		katteModeRadio.setOnCheckedChangeListener(new KatteModeCheckListener(this));
		oneDeckRadio.setOnCheckedChangeListener(new OneDeckCheckListener(this));
		twoDeckRadio.setOnCheckedChangeListener(new TwoDeckCheckListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLinear);
		AdManager sessionManager = session;

		// The banner view is built, given the banner unit id and asked to load only when AdManager
		// reports initialized.
		if (sessionManager.initialized)
		{
			k adview = new c.e.b.b.a.i(getApplicationContext());
			adview.setAdSize(g_2.a);
			adview.setAdUnitId(AdManager.bannerUnitId);
			adLayout.addView(adview);
			c.e.b.b.a.f_2.a_2 builder = new c.e.b.b.a.f_2.a_2();
			f_2 req = new f_2(builder);
			adview.a(req);
		}

		chipOptions.clear();
		int i;

		// For example, a balance of 3000 chips keeps 100, 250, 500, 1000 and 2500.
		for (i = 0; i < chipValues.length; i++)
		{
			if (chipValues[i] <= PreferenceManager.getChips())
			{
				chipOptions.add(chipValues[i]);
			}
		}

		// The 500 check also means chipOptions is non-empty, since 100 is then always affordable,
		// so get(0) has an element; below 500 the label shows 0.
		if (PreferenceManager.getChips() >= 500)
		{
			chipsText.setText("" + String.valueOf(chipOptions.get(0)));
		}
		else
		{
			chipsText.setText("0");
		}

		// Seek bar range is 0 to the number of affordable tiers, and 0 when there are none.
		seekBar.setMax(chipOptions.size());
	}

	/**
	 * Offers the store: btn_can only dismisses, while btn_ok dismisses and opens Store. Errors
	 * while building are printed and ignored.
	 */
	public final void showMessageDialog(String title, String msg)
	{
		try
		{
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.exit_dialog);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			Button buttonSubmit        = (Button) dialog.findViewById(R.id.btn_can);
			Button buttonOK            = (Button) dialog.findViewById(R.id.btn_ok);
			TextView titleText         = (AppCompatTextView) dialog.findViewById(R.id.title);
			TextView messageText       = (AppCompatTextView) dialog.findViewById(R.id.message);

			titleText.setText(""+title);
			messageText.setText(""+msg);

			buttonSubmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});

			buttonOK.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					startActivityWithTransition(activity, Store.class);
				}
			});

			// Not shown once the activity is finishing or if it is already open.
			if (dialog != null && !dialog.isShowing() && !isFinishing())
			{
				dialog.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
