/*
 * Main menu screen: most of its views share one click handler that launches the game, store,
 * profile and other screens, and it builds its dialogs (exit, settings, feedback, rating, error,
 * not-enough-chips) on demand. onCreate binds the views, prepares an ad request, may request a
 * rewarded ad, records install and date state in preferences and decides whether to open the daily
 * bonus screen. onResume refreshes chips, level, name, avatar and progress from PreferenceManager
 * each time the screen returns. It then shows at most one of a pending interstitial or the rating
 * dialog, chosen by flags on the shared AdManager singleton. Deck-mode taps go through
 * startPlaying, which picks a boot amount from the chip balance before starting Playing, and the
 * listener classes are handed this instance.
 */
package com.zenleren.mindi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import app.core.AdManager;
import app.core.BaseActivity;
import app.core.RewardedLoadCallback;
import app.core.SoundManager;
import app.ui.listeners.ConsumeTouchListener;
import app.ui.listeners.ExitCancelClickListener;
import app.ui.listeners.RatingNoClickListener;
import app.ui.listeners.SettingsFeedbackClickListener;
import app.ui.listeners.DashboardExitClickListener;
import app.ui.listeners.DashboardMessageHandler;
import app.ui.listeners.FeedbackCloseListener;
import app.ui.listeners.SettingsCloseListener;
import app.ui.listeners.FeedbackSendListener;
import app.ui.listeners.HowToPlayClickListener;
import app.ui.listeners.PrivacyLinkListener;
import app.ui.listeners.RateDialogClickListener;
import app.ui.listeners.RateStarFiveListener;
import app.ui.listeners.RateStarFourListener;
import app.ui.listeners.RateStarOneListener;
import app.ui.listeners.RateStarThreeListener;
import app.ui.listeners.RateStarTwoListener;
import app.ui.listeners.SoundToggleListener;
import c.e.b.b.a.g_2;
import c.e.b.b.a.k;

import com.zenleren.utils.AppOpenManager;
import com.zenleren.utils.NotifyUser;
import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.Calendar;

/**
 * Serves as the single View.OnClickListener for the menu views registered in onCreate; onClick
 * tells them apart by comparing the tapped view against the fields below by reference.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener {

    /**
     * Static, and reassigned on every onCreate to a new Handler around DashboardMessageHandler, so
     * it holds the handler of the most recently created Dashboard.
     */
    public static Handler handler;
    /**
     * Shared by onBackPressed and showNotEnoughChipsDialog; each call replaces it with a fresh
     * dialog, and the not-enough-chips buttons read this field when clicked.
     */
    public Dialog exitDialog;
    public BaseActivity baseActivity;
    public AppCompatTextView userNameText;
    public AppCompatTextView chipText;
    public AppCompatTextView levelText;
    public AppCompatImageView moreAppsButton;
    public CountDownTimer rewardTimer;
    public AppCompatImageView settingsButton;
    public AppCompatImageView achievementsButton;
    public AppCompatImageView rateUsButton;
    public AppCompatTextView rewardTimerText;
    public AppCompatImageView freeChipsButton;
    public AppCompatImageView shareButton;
    public AppCompatImageView deckOneButton;
    public AppCompatImageView deckTwoButton;
    public AppCompatImageView privateTableButton;
    public AppCompatImageView howToPlayTwoButton;
    public AppCompatImageView profileBackground;
    public Dialog ratingDialog;
    public Dialog settingsDialog;
    public Dialog spareDialog;
    public Dialog errorDialog;
    public Dialog feedbackDialog;
    public CircularImageView profilePic;
    public Animation buttonClickAnim;
    public Activity activity;
    public Group freeChipGroup;
    public AppCompatImageView middleArrow;
    public AppCompatSeekBar seekBar;
    public AppCompatButton achievementButton;
    public AppCompatButton profileButton;
    public AppCompatButton luckySpinButton;
    public AppCompatButton playButton;
    public SoundManager soundManager;
    /**
     * Elapsed-realtime stamp in milliseconds of the last accepted tap; starting at 0 means the
     * first tap is accepted once elapsedRealtime is past 1000.
     */
    public long lastClickTime = 0;
    /**
     * This screen reads and clears the singleton's showInterstitialOnResume and showRatingOnResume
     * flags in onResume and sets its rewardForDashboard flag before a rewarded ad is shown.
     */
    public AdManager adManager = AdManager.getInstance();
    /**
     * Built once in onCreate and reused by every banner added to the exit dialog.
     */
    public c.e.b.b.a.u.a_2 adRequest;
    public AppCompatImageView deck1HideModeButton;
    public AppCompatImageView deck1KatteModeButton;
    public AppCompatImageView deck2HideModeButton;
    public AppCompatImageView deck2KatteModeButton;
    /**
     * Each group holds one deck's two mode buttons; the deck buttons show one group and hide the
     * other, and hideDeckGroups hides both.
     */
    public Group deck1Group, deck2Group;
    /**
     * Reset to 0 each time the rating dialog is built; the star listeners receive this activity.
     */
    public int starRating = 0;

    /**
     * Same effect as animateClick but takes the Dashboard as a parameter, reading its
     * buttonClickAnim, soundManager and baseActivity, so onCreate must already have set all three.
     */
    public static void animateClickWith(Dashboard dashboard, View view) {
        Animation animation = dashboard.buttonClickAnim;
        view.startAnimation(animation);
        dashboard.soundManager.playButtonClick(dashboard.baseActivity);
    }

    /**
     * Static builder for the feedback dialog of a given Dashboard; a dialog still showing in
     * feedbackDialog is dismissed first so only one is on screen.
     */
    public static void showFeedbackDialog(Dashboard dashboard){
        try {
            if (dashboard.feedbackDialog != null && dashboard.feedbackDialog.isShowing())
                dashboard.feedbackDialog.dismiss();
            dashboard.feedbackDialog = new Dialog(dashboard);
            dashboard.feedbackDialog.setContentView(R.layout.feedback);
            dashboard.feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppCompatEditText etMessage = dashboard.feedbackDialog.findViewById(R.id.edit_intial);
            AppCompatTextView btnClose = dashboard.feedbackDialog.findViewById(R.id.btn_no);
            AppCompatTextView btnSend = dashboard.feedbackDialog.findViewById(R.id.btn_submit);
            // The Send listener receives the message field as well as its own button.
            btnSend.setOnClickListener(new FeedbackSendListener(dashboard, btnSend, etMessage));
            btnClose.setOnClickListener(new FeedbackCloseListener(dashboard, btnClose));

            // The isFinishing check keeps show() from running on an activity being torn down,
            // where attaching a window can throw.
            if (dashboard.feedbackDialog != null && !dashboard.isFinishing())
                dashboard.feedbackDialog.show();
        } catch (Exception e) {
            // Any failure, for example a missing view id leading to a NullPointerException, is
            // only logged and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Starts a Playing match for deckId (1 or 2 from onClick) and mode ("H" or "K") when the
     * balance is at least 500 chips, otherwise offers the store through showNotEnoughChipsDialog;
     * the deck groups are hidden first in both cases.
     */
    public final void startPlaying(int deckId, String mode) {
        hideDeckGroups();
        long chip = PreferenceManager.getChips();
        if (chip >= 500) {
            Bundle bundle = new Bundle();
            bundle.putString("mode", mode);
            bundle.putInt("deck", deckId);
            // Boot amount depends on the current chip balance
            long chip1 = PreferenceManager.getChips();
            // Lower bounds are inclusive: 999 chips gives a boot of 100, 1000 gives 250, 2500
            // gives 300 and 100000 or more gives 10000.
            long victory = 0;
            if (chip1 >= 500 && chip1 < 1000) {
                victory = 100;
            } else if (chip1 >= 1000 && chip1 < 2500) {
                victory = 250;
            } else if (chip1 >= 2500 && chip1 < 5000) {
                victory = 300;
            } else if (chip1 >= 5000 && chip1 < 10000) {
                victory = 500;
            } else if (chip1 >= 10000 && chip1 < 15000) {
                victory = 750;
            } else if (chip1 >= 15000 && chip1 < 20000) {
                victory = 500;
            } else if (chip1 >= 20000 && chip1 < 25000) {
                victory = 1000;
            } else if (chip1 >= 25000 && chip1 < 50000) {
                victory = 1500;
            } else if (chip1 >= 50000 && chip1 < 100000) {
                victory = 5000;
            } else if (chip1 >= 100000) {
                victory = 10000;
            }
            // The largest boot is 10000, so the int cast loses nothing.
            bundle.putInt("boot", (int) victory);

            // baseActivity is this activity, assigned in onCreate.
            Activity context = baseActivity;
            try {
                Intent intent = new Intent(context, Playing.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // transitionsEnabled comes from BaseActivity; when it is false the default system
                // transition plays.
                if (transitionsEnabled)
                    context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } catch (ActivityNotFoundException exc) {
                exc.printStackTrace();
            }
            // Returning here skips the not-enough-chips dialog after a launch attempt, including
            // one that threw ActivityNotFoundException.
            return;
        }
        showNotEnoughChipsDialog("Not Enough Chips","You don't have enough chips.would you like to purchase chips.");
    }

    /**
     * Schedules a daily repeating broadcast to NotifyUser around 9 in the morning and resets the
     * stored daily notification count.
     */
    public void scheduleDailyNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Only the hour is changed, so minutes and seconds stay those of the current time; if 9
        // o'clock has already passed today the first trigger lies in the past, and AlarmManager
        // delivers such an alarm promptly.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 9);
        Intent intent1 = new Intent(this, NotifyUser.class);
        // Request code 10000 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every
        // call, so cancelling it removes the earlier schedule and repeated calls do not stack
        // alarms.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 10000, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        // The count restarts at 0 whenever the schedule is renewed.
        PreferenceManager.setDailyNotiCount(0);
    }

    /**
     * Back does not finish the activity directly; it shows an exit confirmation whose buttons are
     * handled by ExitCancelClickListener and DashboardExitClickListener.
     */
    @Override
    public void onBackPressed() {
        try {
            exitDialog = new Dialog(this);
            exitDialog.setContentView(R.layout.exit_dialog);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button cancelButton = exitDialog.findViewById(R.id.btn_can);
            Button exitButton = exitDialog.findViewById(R.id.btn_ok);
            AppCompatTextView title = exitDialog.findViewById(R.id.title);
            AppCompatTextView description = exitDialog.findViewById(R.id.message);
            LinearLayout adLinear = exitDialog.findViewById(R.id.adManagerAdView);
            // A banner is added only once ads are initialized, and it loads with the adRequest
            // built in onCreate.
            if (adManager.initialized) {
                k bannerAd = new c.e.b.b.a.i(getApplicationContext());
                bannerAd.setAdSize(g_2.a);
                bannerAd.setAdUnitId(AdManager.bannerUnitId);
                adLinear.addView(bannerAd);
                bannerAd.a(adRequest);
            }
            // Fonts come from the shared AdManager instance.
            title.setTypeface(adManager.boldTypeface);
            description.setTypeface(adManager.regularTypeface);
            cancelButton.setTypeface(adManager.boldTypeface);
            exitButton.setTypeface(adManager.boldTypeface);
            title.setText("Exit Game");
            description.setText("Are you sure you want to exit the game?");
            cancelButton.setOnClickListener(new ExitCancelClickListener(this, cancelButton));
            exitButton.setOnClickListener(new DashboardExitClickListener(this, exitButton));
            if (exitDialog != null && !exitDialog.isShowing() && !isFinishing())
                exitDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building the dialog failed, so an open deck menu closes on back.
        hideDeckGroups();
    }

    @Override
    public void onClick(View view) {
        // Ignore taps that come within a second of the previous one
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return;
        }
        // The stamp is taken before dispatch, so a tap on any view, even one with no branch below,
        // starts the one-second window.
        lastClickTime = SystemClock.elapsedRealtime();
        // The four branches up to deckOneButton return early and skip the final hideDeckGroups;
        // the deck buttons rely on this to keep the group they just showed.
        if (view == howToPlayTwoButton) {
            startActivityWithTransition(this.activity, Howtoplay.class);
            animateClick(howToPlayTwoButton);
            return;
        }
        if (view == middleArrow) {
            animateClick(middleArrow);
            startActivityWithTransition(this.activity, Luckyspin.class);
            return;
        }
        if (view == deckTwoButton) {
            deck2Group.setVisibility(View.VISIBLE);
            deck1Group.setVisibility(View.GONE);
            animateClick(deckTwoButton);
            return;
        }
        if (view == deckOneButton) {
            animateClick(deckOneButton);
            deck1Group.setVisibility(View.VISIBLE);
            deck2Group.setVisibility(View.GONE);
            return;
        }
        if (view == profileBackground) {
            animateClick(profileBackground);
            startActivityWithTransition(this.activity, Profile.class);
        } else if (view == this.achievementButton) {
            animateClick(achievementButton);
            startActivityWithTransition(this.activity, Achievements.class);
        } else if (view == shareButton) {
            animateClick(this.shareButton);
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "" + getResources().getString(R.string.app_name));
                shareIntent.putExtra("android.intent.extra.TEXT"
                        , "Hey!\n\nI want to play " + getResources().getString(R.string.app_name) + " with you!\nPlease download and install the game\n\n"
                                + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n Thanks!");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (view == settingsButton) {
            animateClick(settingsButton);
            try {
                if (settingsDialog != null && settingsDialog.isShowing())
                    settingsDialog.dismiss();
                settingsDialog = new Dialog(this);
                settingsDialog.setContentView(R.layout.setting_dialog);
                settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AppCompatTextView howToPlay = settingsDialog.findViewById(R.id.btn_how_to_play);
                AppCompatTextView feedback = settingsDialog.findViewById(R.id.btn_feedback);
                TextView version = settingsDialog.findViewById(R.id.version);
                AppCompatTextView privacyPolicy = settingsDialog.findViewById(R.id.btn_policy);
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version.setText("V:" + pInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                feedback.setOnClickListener(new SettingsFeedbackClickListener(this, feedback));
                howToPlay.setOnClickListener(new HowToPlayClickListener(this, howToPlay));
                privacyPolicy.setOnClickListener(new PrivacyLinkListener(this, privacyPolicy));
                AppCompatImageView close = settingsDialog.findViewById(R.id.btnclose);
                AppCompatTextView title = settingsDialog.findViewById(R.id.title);
                title.setTypeface(adManager.boldTypeface);
                AppCompatImageView border = settingsDialog.findViewById(R.id.sound_bk);
                AppCompatImageView sound = settingsDialog.findViewById(R.id.btn_sound);
                AppCompatTextView soundText = settingsDialog.findViewById(R.id.txtsound);
                // Label and image are set from the stored preference before the toggle listener is
                // attached, so the dialog opens showing the current setting.
                updateSoundToggle(soundText, sound);
                border.setOnClickListener(new SoundToggleListener(this, soundText, border, sound));
                close.setOnClickListener(new SettingsCloseListener(this, howToPlay, close));
                if (settingsDialog != null && !settingsDialog.isShowing() && !isFinishing())
                    settingsDialog.show();

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (view == this.achievementsButton) {
            animateClick(achievementsButton);
            startActivityWithTransition(this.activity, Achievements.class);
        } else if (view == rateUsButton) {
            String packageName = "" + getPackageName();
            animateClick(rateUsButton);
            Intent rateIntent;
            try {
                rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(rateIntent);
            }
        } else if (view == this.chipText) {
            animateClick(chipText);
            if (adManager.isNetworkConnected(baseActivity)) {
                startActivityWithTransition(this.activity, Store.class);
            } else {
                showErrorDialog("Internet", "Please check your Internect connection.", "OK");
            }
        } else if (view == freeChipsButton) {
            animateClick(freeChipsButton);
            // The rewardForDashboard flag is set before showing so it is already true while the ad
            // is up.
            if (AdManager.rewardedAd != null) {
                adManager.rewardForDashboard = true;
                adManager.showRewardedAd(baseActivity);
            } else {
                // No rewarded ad is cached yet; onCreate requests one when none is cached and ads
                // are initialized.
                showErrorDialog("Reward Video", "Reward is video loading...", "Ok");
            }
        } else if (view == privateTableButton) {
            // Unlike the other launches, no click animation or sound plays here; the deck groups
            // are still hidden afterwards.
            startActivityWithTransition(this.baseActivity, Private_table.class);
        } else if (view == deck1HideModeButton) {
            // Mode buttons return directly because startPlaying has already hidden the deck
            // groups.
            startPlaying(1, "H");
            animateClick(deck1HideModeButton);
            return;
        } else if (view == deck1KatteModeButton) {
            startPlaying(1, "K");
            animateClick(deck1KatteModeButton);
            return;
        } else if (view == deck2HideModeButton) {
            startPlaying(2, "H");
            animateClick(deck2HideModeButton);
            return;
        } else if (view == deck2KatteModeButton) {
            startPlaying(2, "K");
            animateClick(deck2KatteModeButton);
            return;
        } else if (view == moreAppsButton) {
            // Opens the developer's store page through an ACTION_VIEW intent.
            animateClick(moreAppsButton);
            Intent rateIntent;
            try {
                rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(rateIntent);
            }
        } else {
            // Views with no branch leave the deck groups as they are.
            return;
        }
        // Reached after each launch, share, settings, rate or store action, so the deck menus
        // close whenever the player moves on.
        hideDeckGroups();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view bindings below must finish before any click or onResume, since both use these
        // fields without null checks.
        setContentView(R.layout.dashboard);

        // baseActivity and activity both point to this instance; the helpers take them as their
        // context.
        baseActivity = this;
        soundManager = new SoundManager(this);
        activity = this;
        // Shared by every click animation, so it must be loaded before animateClick runs.
        buttonClickAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        moreAppsButton = findViewById(R.id.btn_more_app);
        moreAppsButton.setOnClickListener(this);
        deck1Group = findViewById(R.id.grp_1_deck);
        deck2Group = findViewById(R.id.grp_2_deck);
        deck1HideModeButton = findViewById(R.id.deck_1_hide_mode);
        deck1HideModeButton.setOnClickListener(this);
        deck1KatteModeButton = findViewById(R.id.deck_1_katte_mode);
        deck1KatteModeButton.setOnClickListener(this);
        deck2HideModeButton = findViewById(R.id.deck_2_hide_mode);
        deck2HideModeButton.setOnClickListener(this);
        deck2KatteModeButton = findViewById(R.id.deck_2_katte_mode);
        deck2KatteModeButton.setOnClickListener(this);
        privateTableButton = findViewById(R.id.btn_private_table);
        privateTableButton.setOnClickListener(this);
        this.howToPlayTwoButton = findViewById(R.id.btn_how_to_play_two);
        this.howToPlayTwoButton.setOnClickListener(this);
        this.deckTwoButton = findViewById(R.id.btn_deck_two);
        this.deckTwoButton.setOnClickListener(this);
        this.rewardTimerText = findViewById(R.id.reward_timer_text);
        this.rewardTimerText.setVisibility(View.GONE);
        this.freeChipsButton = findViewById(R.id.btnfreechips);
        this.freeChipsButton.setOnClickListener(this);
        this.levelText = findViewById(R.id.txtlevel);
        rateUsButton = findViewById(R.id.btn_rateus);
        rateUsButton.setOnClickListener(this);
        middleArrow = findViewById(R.id.middle_arrow);
        middleArrow.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar1);
        // The seek bar gets a touch listener instead of a click listener; its value is set only
        // from preferences in onResume.
        seekBar.setOnTouchListener(new ConsumeTouchListener(this));
        chipText = findViewById(R.id.chiptxt);
        chipText.setOnClickListener(this);
        achievementsButton = findViewById(R.id.btn_achievment);
        achievementsButton.setOnClickListener(this);
        settingsButton = findViewById(R.id.btn_setting);
        settingsButton.setOnClickListener(this);
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        userNameText = findViewById(R.id.uname);

        profilePic = findViewById(R.id.profilepic);
        profileBackground = findViewById(R.id.pbk);
        deckOneButton = (AppCompatImageView) findViewById(R.id.btn_deck_one);
        freeChipGroup = (Group) findViewById(R.id.freechip);
        achievementButton = (AppCompatButton) findViewById(R.id.btnachievment);
        profileButton = (AppCompatButton) findViewById(R.id.btnprofile);
        luckySpinButton = (AppCompatButton) findViewById(R.id.btnluckyspin);
        playButton = (AppCompatButton) findViewById(R.id.btnplay);
        playButton.setOnClickListener(this);
        luckySpinButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
        achievementButton.setOnClickListener(this);
        deckOneButton.setOnClickListener(this);
        freeChipGroup.setOnClickListener(this);
        profileBackground.setOnClickListener(this);
        Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.logoscal);
        Animation anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_rev);

        // Replaces the static handler with one whose messages go to DashboardMessageHandler for
        // this instance.
        handler = new Handler(new DashboardMessageHandler(this));
        // The request built here is kept in the adRequest field for later exit-dialog banners.
        c.e.b.b.a.u.a_2.a_3 adRequest = new c.e.b.b.a.u.a_2.a_3();
        this.adRequest = new c.e.b.b.a.u.a_2(adRequest);

        // A rewarded ad is requested only when ads are initialized and none is cached; the result
        // goes to RewardedLoadCallback with the application context.
        if (adManager.initialized) {
            try {
                if (AdManager.rewardedAd == null) {
                    c.e.b.b.a.f_2.a_2 builder = new c.e.b.b.a.f_2.a_2();
                    c.e.b.b.a.f_2 request = new c.e.b.b.a.f_2(builder);
                    c.e.b.b.a.e0.a_2.a(this, AdManager.rewardedUnitId, request, new RewardedLoadCallback(adManager, getApplicationContext()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Counts launches until the player has rated; onResume resets the count to 0 when it shows
        // the rating dialog.
        if (!PreferenceManager.isRated()) {
            PreferenceManager.setRateCount(PreferenceManager.getRateCount() + 1);
        }
        // Today's date parts are copied onto the shared AdManager; the month is made 1-based by
        // adding 1 to Calendar's 0-based value.
        adManager.dailyBonusCollectCount = PreferenceManager.preferences.getInt("DB_COLLECT_COUNT", 0);
        Calendar currentDateTime = Calendar.getInstance();
        adManager.todayDayOfMonth = currentDateTime.get(Calendar.DAY_OF_MONTH);
        adManager.todayMonth = currentDateTime.get(Calendar.MONTH) + 1;
        adManager.todayYear = currentDateTime.get(Calendar.YEAR);
        adManager.todayDayOfYear = currentDateTime.get(Calendar.DAY_OF_YEAR);
        // An INSTALL_DAY of 0 marks a first launch: install day and year are recorded, the bonus
        // is marked collected and DB_DATE set to today, so no daily bonus opens on the install
        // day.
        int installDay = PreferenceManager.preferences.getInt("INSTALL_DAY", 0);
        if (installDay == 0) {
            PreferenceManager.preferences.edit().putInt("INSTALL_DAY", adManager.todayDayOfYear).apply();
            int i_install_year = adManager.todayYear;
            PreferenceManager.preferences.edit().putInt("INSTALL_YEAR", i_install_year).apply();
            PreferenceManager.preferences.edit().putBoolean("SetDBcollected", true).apply();
            int i_db_date = adManager.todayDayOfMonth;
            PreferenceManager.preferences.edit().putInt("DB_DATE", i_db_date).apply();
        }
        // DATE holds the day of month of the last launch; the first launch on a new day stores it
        // and renews the notification alarm, and only the day of month is compared, so the 5th of
        // one month matches the 5th of another.
        if (adManager.todayDayOfMonth != PreferenceManager.getDate()) {
            PreferenceManager.editor.putInt("DATE", adManager.todayDayOfMonth).commit();
            scheduleDailyNotification();
        }
        // The daily bonus opens when it was not collected today and this is not the first launch
        boolean isToday = adManager.todayDayOfMonth == PreferenceManager.preferences.getInt("DB_DATE", 0);
        boolean checkYear = false;
        // True only after the first launch (FIRST_TIME not 0) and when today is not before the
        // install date: installed on day-of-year 100, a launch on day 101 of the same year gives
        // true, as does any launch in a later year.
        boolean dailyBonusNotAlreadyCollected = (PreferenceManager.preferences.getInt("FIRST_TIME", 0) != 0) && (adManager.todayYear > PreferenceManager.preferences.getInt("INSTALL_YEAR", 0)
                || (adManager.todayYear >= PreferenceManager.preferences.getInt("INSTALL_YEAR", 0) && adManager.todayDayOfYear >= PreferenceManager.preferences.getInt("INSTALL_DAY", 0)));
        // checkYear is set when DB_DATE equals today's day of month or the condition above is
        // false; in that case the bonus opens only if SetDBcollected is false and this is not the
        // first launch.
        if (isToday || !dailyBonusNotAlreadyCollected) {
            checkYear = true;
        }
        if (checkYear) {
            if (!PreferenceManager.preferences.getBoolean("SetDBcollected", false) && PreferenceManager.preferences.getInt("FIRST_TIME", 0) != 0) {
                startActivityWithTransition(this, Dailybonus.class);
                if (PreferenceManager.getAd() && adManager.initialized) {
                    adManager.loadInterstitial(baseActivity);
                }
            }

        } else {
            // Reached when DB_DATE differs from today's day of month on a launch after the first,
            // e.g. DB_DATE 10, today the 11th and day-of-year 101 after install day 100; the
            // interstitial is preloaded when ads are enabled, and the daily bonus always opens.
            if (PreferenceManager.getAd() && adManager.initialized) {
                adManager.loadInterstitial(baseActivity);
            }
            startActivityWithTransition(this, Dailybonus.class);
            scheduleDailyNotification();
        }

        // Written after the checks above so the first launch still reads FIRST_TIME as 0.
        PreferenceManager.editor.putInt("FIRST_TIME", 1).commit();

        if (adManager.initialized) {
            // Created only when ads are initialized; the instance is not kept in a field here.
            new AppOpenManager(this,adManager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every return to the menu, so chips, level, name, avatar and progress changed by
        // other screens appear here.
        super.onResume();
        this.seekBar.setProgress(PreferenceManager.preferences.getInt("complevel_progress", 0));
        chipText.setText(adManager.formatNumber(PreferenceManager.getChips()));
        String str3 = "Level: " + PreferenceManager.getCompLevel();
        levelText.setText("" + str3);
        userNameText.setText("" + PreferenceManager.getUserName());
        // The avatar drawable is looked up by name from adManager.avatarNames at the stored index,
        // so that index must lie within the array.
        profilePic.setImageResource(getResources().getIdentifier(("" + adManager.avatarNames[PreferenceManager.getRoboIndex()]), "drawable", getPackageName()));

        // Only one flag is handled per resume: the interstitial wins and a pending rating request
        // waits for a later resume; each flag is cleared before acting so it fires once.
        if (adManager.showInterstitialOnResume) {
            adManager.showInterstitialOnResume = false;
            if (AdManager.interstitialAd != null)
                AdManager.interstitialAd.d(baseActivity);
        } else if(adManager.showRatingOnResume) {
            adManager.showRatingOnResume = false;
            // Showing the dialog resets the launch counter kept in onCreate and the selected star
            // count.
            PreferenceManager.setRateCount(0);
            starRating = 0;
            if (ratingDialog != null && ratingDialog.isShowing()) {
                ratingDialog.dismiss();
            }
            ratingDialog = new Dialog(this);
            ratingDialog.setContentView(R.layout.rating_dialog);
            // Not cancelable, so back and taps outside do not dismiss it.
            ratingDialog.setCancelable(false);
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView btnSubmit = ratingDialog.findViewById(R.id.btn_submit);
            TextView btnNo = ratingDialog.findViewById(R.id.btn_no);
            ImageView star1 = ratingDialog.findViewById(R.id.star1);
            ImageView star2 = ratingDialog.findViewById(R.id.star2);
            ImageView star3 = ratingDialog.findViewById(R.id.star3);
            ImageView star4 = ratingDialog.findViewById(R.id.star4);
            ImageView star5 = ratingDialog.findViewById(R.id.star5);

            AppCompatImageView star11 = ratingDialog.findViewById(R.id.star11);
            AppCompatImageView star22 = ratingDialog.findViewById(R.id.star22);
            AppCompatImageView star33 = ratingDialog.findViewById(R.id.star33);
            AppCompatImageView star44 = ratingDialog.findViewById(R.id.star44);
            AppCompatImageView star55 = ratingDialog.findViewById(R.id.star55);
            // The listener for star n receives the first n of the starNN views.
            star1.setOnClickListener(new RateStarOneListener(this, star11));
            star2.setOnClickListener(new RateStarTwoListener(this, star11, star22));
            star3.setOnClickListener(new RateStarThreeListener(this, star11, star22, star33));
            star4.setOnClickListener(new RateStarFourListener(this, star11, star22, star33, star44));
            star5.setOnClickListener(new RateStarFiveListener(this, star11, star22, star33, star44, star55));
            btnNo.setOnClickListener(new RatingNoClickListener(this));
            btnSubmit.setOnClickListener(new RateDialogClickListener(this));

            if (ratingDialog != null && !isFinishing())
                ratingDialog.show();
        }

    }

    /**
     * Plays the shared click animation on the view and the click sound through baseActivity; both
     * need onCreate to have run.
     */
    public final void animateClick(View view) {
        view.startAnimation(this.buttonClickAnim);
        soundManager.playButtonClick(baseActivity);
    }

    /**
     * Builds a fresh one-button dialog on each call and replaces errorDialog; the button dismisses
     * whatever dialog that field holds when clicked, and appending "" turns a null argument into
     * the text null instead of throwing.
     */
    public final void showErrorDialog(String title,String msg,String btnText){
        try {
            this.errorDialog = new Dialog(this);
            errorDialog.setContentView(R.layout.error_dialog);
            errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView textView = errorDialog.findViewById(R.id.title);
            TextView message = errorDialog.findViewById(R.id.message);
            Button button = errorDialog.findViewById(R.id.btn_ok);
            button.setText(btnText + "");
            message.setText(msg + "");
            textView.setText(title + "");

            button.setTypeface(adManager.boldTypeface);
            message.setTypeface(adManager.regularTypeface);
            textView.setTypeface(adManager.boldTypeface);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }
            });
            if (!isFinishing() && !errorDialog.isShowing())
                errorDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both groups must already be bound, so calling this before onCreate's findViewById calls
     * fails.
     */
    public final void hideDeckGroups(){
        deck1Group.setVisibility(View.GONE);
        deck2Group.setVisibility(View.GONE);
    }

    /**
     * Reuses the exit layout and the exitDialog field, replacing any exit dialog reference held
     * there; Yes closes it and opens Store, No only closes it.
     */
    public final void showNotEnoughChipsDialog(String title,String msg) {
        try {
            exitDialog = new Dialog(this);
            exitDialog.setContentView(R.layout.exit_dialog);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button no = exitDialog.findViewById(R.id.btn_can);
            Button yes = exitDialog.findViewById(R.id.btn_ok);
            AppCompatTextView titleText = exitDialog.findViewById(R.id.title);
            AppCompatTextView description = exitDialog.findViewById(R.id.message);
            titleText.setTypeface(adManager.boldTypeface);
            description.setTypeface(adManager.regularTypeface);
            no.setTypeface(adManager.boldTypeface);
            yes.setTypeface(adManager.boldTypeface);
            titleText.setText("" + title);
            description.setText("" + msg);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    startActivityWithTransition(baseActivity,Store.class);
                }
            });
            if (exitDialog != null && !exitDialog.isShowing() && !isFinishing())
                exitDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the sound preference and sets both label and image to match; it does not change the
     * setting.
     */
    public final void updateSoundToggle(AppCompatTextView soundToggleText,AppCompatImageView soundToggleImage){
        if (PreferenceManager.getSound()) {
            soundToggleText.setText("Sound ON");
            soundToggleImage.setBackgroundResource(R.drawable.btn_on);
        } else {
            soundToggleText.setText("Sound OFF");
            soundToggleImage.setBackgroundResource(R.drawable.btn_off);
        }
    }
}
