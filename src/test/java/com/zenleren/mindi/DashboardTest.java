/*
 * Drives Dashboard under Robolectric as a user would, then checks its rules directly. setUp clears
 * AdManager's statics so each test gets a new singleton, marked initialized. start builds and
 * resumes a Dashboard, drains the main looper and records the activity so tearDown can call
 * stopObserving on it. tap advances looper time by 1100 ms before clicking, and next takes the
 * next recorded started intent off the list, so each assertion consumes the launch it expects.
 * Cooldowns run on idled looper time, while the daily rules use the device's current day of the
 * month.
 */
package com.zenleren.mindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.core.AdManager;
import com.beactgame.mindioffline.R;
import com.zenleren.utils.AppOpenManagerTest;
import com.zenleren.utils.NotifyUser;
import com.zenleren.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The dashboard and its dialogs, tapped as a user would; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests store today % 28 + 1 to mean another day. For example, today 28 gives 1 and today 5
     * gives 6, which is always a valid day and never today.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final List<Dashboard> started = new ArrayList<>();
    private ActivityController<Dashboard> controller;

    @Before
    public void setUp() {
        // Static fields are not reset by the runner between tests, so nulling them here is what
        // makes each test build a new AdManager and new ads.
        AdManager.instance = null;
        AdManager.rewardedAd = null;
        AdManager.interstitialAd = null;
        AdManager.getInstance().initialized = true; // as Splash leaves it
    }

    @After
    public void tearDown() {
        for (Dashboard d : started) {
            // stopObserving runs for every dashboard built in the test, including the extra ones
            // that a test creates by calling start() more than once.
            AppOpenManagerTest.stopObserving(d);
        }
    }

    /** Started as Splash starts it. */
    private Dashboard start() {
        // setup() drives the activity through create, start, resume and visible. Draining the
        // looper lets posted work finish before the test asserts.
        controller = Robolectric.buildActivity(Dashboard.class, new Intent(app, Dashboard.class)).setup();
        idle(0);
        started.add(controller.get());
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap a little over a second after the last one (closer taps are ignored). */
    private static void tap(View v) {
        // 1100 ms clears the one-second tap guard. assertTrue fails when the view has no click
        // listener to run.
        idle(1100);
        assertTrue(v.performClick());
        idle(0);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int resOf(android.graphics.drawable.Drawable drawable) {
        // Returns the resource id the drawable was created from, so tests compare images by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextClass() {
        return next().getComponent().getClassName();
    }

    @Test
    public void homeShowsStoredProfileOnEveryResumeAndIgnoresQuickTaps() {
        // Worked values: 1234567 chips shows as 1.23M, and roboindex 4 shows the robo_5 picture,
        // one above the stored index.
        PreferenceManager.editor.putLong("CHIPS", 1234567).putInt("complevel", 3).putInt("complevel_progress", 40)
                .putString("USER_NAME", "Ana").putInt("roboindex", 4).commit();
        Dashboard d = start();
        assertEquals("1.23M", d.chipText.getText().toString());
        assertEquals("Level: 3", d.levelText.getText().toString());
        assertEquals(40, d.seekBar.getProgress());
        assertEquals("Ana", d.userNameText.getText().toString());
        assertEquals(R.drawable.robo_5, resOf(d.profilePic.getDrawable()));
        PreferenceManager.setChips(99999);
        // The pause and resume pair checks that resuming reloads the stored balance, here 99999
        // shown as "99,999".
        controller.pause().resume();
        assertEquals("99,999", d.chipText.getText().toString());

        tap(d.deckOneButton);
        assertEquals(View.VISIBLE, d.deck1HideModeButton.getVisibility());
        // A click with no idle before it falls inside the guard window, so deck two's mode button
        // stays gone.
        d.deckTwoButton.performClick(); // at once: ignored
        assertEquals(View.GONE, d.deck2HideModeButton.getVisibility());
        tap(d.deckTwoButton);
        // Opening deck two hides deck one's mode button, so only one deck's modes show at a time.
        assertEquals(View.VISIBLE, d.deck2HideModeButton.getVisibility());
        assertEquals(View.GONE, d.deck1HideModeButton.getVisibility());
    }

    @Test
    public void settingsShowVersionToggleSoundAndLeadToFeedbackPolicyAndHowToPlay() throws Exception {
        Dashboard d = start();
        tap(d.settingsButton);
        Dialog s = d.settingsDialog;
        assertTrue(s.isShowing());
        // With nothing stored, sound reads as on.
        assertEquals("V:1.0", text(s, R.id.version));
        assertEquals("Sound ON", text(s, R.id.txtsound));
        tap(s.findViewById(R.id.sound_bk));
        assertFalse(PreferenceManager.getSound());
        assertEquals("Sound OFF", text(s, R.id.txtsound));
        assertEquals(R.drawable.btn_off, resOf(s.findViewById(R.id.btn_sound).getBackground()));
        tap(s.findViewById(R.id.btn_policy));
        assertEquals("https://privacy.example/", next().getDataString());

        ComponentName mailApp = new ComponentName("org.mail", "org.mail.Compose");
        // A mail activity with a mailto SENDTO filter is registered so that the feedback submit's
        // ACTION_SENDTO intent resolves to a handler.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
        tap(s.findViewById(R.id.btn_feedback));
        // Opening feedback closes the settings dialog first.
        assertFalse(s.isShowing());
        Dialog f = d.feedbackDialog;
        ((EditText) f.findViewById(R.id.edit_intial)).setText("Nice game");
        tap(f.findViewById(R.id.btn_submit));
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Nice game", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(f.isShowing());

        // Settings is reopened before each button because the previous tap closed it.
        tap(d.settingsButton);
        tap(d.settingsDialog.findViewById(R.id.btn_feedback));
        tap(d.feedbackDialog.findViewById(R.id.btn_no));
        assertFalse(d.feedbackDialog.isShowing());
        tap(d.settingsButton);
        tap(d.settingsDialog.findViewById(R.id.btn_how_to_play));
        assertFalse(d.settingsDialog.isShowing());
        assertEquals(Howtoplay.class.getName(), nextClass());
        tap(d.settingsButton);
        tap(d.settingsDialog.findViewById(R.id.btnclose));
        assertFalse(d.settingsDialog.isShowing());
    }

    @Test
    public void ratingDialogRecordsStarsAndSubmitsEachWay() {
        Dashboard d = start(); // rate count 1, not rated
        AdManager.getInstance().updateAdFlags(false); // as a game does on leaving
        controller.pause().resume();
        // With the count at 1 and the user not rated, updateAdFlags chose the rating, so the
        // resume shows the rating dialog.
        Dialog first = d.ratingDialog;
        assertTrue(first.isShowing());
        tap(first.findViewById(R.id.btn_submit));
        // Submitting without a star only shows a toast and keeps the dialog open.
        assertEquals("Please select your rating star.", ShadowToast.getTextOfLatestToast());
        tap(first.findViewById(R.id.star1));
        assertEquals(1, d.starRating);
        // One star fills star11 with ic_star_2. A one-star submit then opens feedback and marks
        // the user rated, rather than sending them to the store.
        assertEquals(R.drawable.ic_star_2, resOf(((ImageView) first.findViewById(R.id.star11)).getDrawable()));
        assertTrue("one star can still be submitted", first.isShowing());
        tap(first.findViewById(R.id.btn_submit));
        assertTrue(d.feedbackDialog.isShowing());
        assertTrue(PreferenceManager.isRated());
        assertFalse(first.isShowing());

        // Clearing israte and setting showRatingOnResume directly reopens the dialog without going
        // through updateAdFlags.
        PreferenceManager.editor.putBoolean("israte", false).commit();
        AdManager.getInstance().showRatingOnResume = true;
        controller.pause().resume();
        Dialog second = d.ratingDialog;
        AdManager.getInstance().showRatingOnResume = true;
        controller.pause().resume();
        assertFalse("a showing dialog is closed before a new one", second.isShowing());
        tap(d.ratingDialog.findViewById(R.id.star5));
        // Star five's fill is checked on star55's background, not on its image drawable as
        // star11's was.
        assertEquals(R.drawable.ic_star_2, resOf(d.ratingDialog.findViewById(R.id.star55).getBackground()));
        tap(d.ratingDialog.findViewById(R.id.btn_submit));
        // Five stars send the user to the store page and mark them rated.
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(PreferenceManager.isRated());

        AdManager.getInstance().showRatingOnResume = true;
        controller.pause().resume();
        // Setting the count to 4 before dismissing shows that btn_no resets it to 0.
        PreferenceManager.setRateCount(4);
        tap(d.ratingDialog.findViewById(R.id.btn_no));
        assertEquals(0, PreferenceManager.getRateCount());
        assertFalse(d.ratingDialog.isShowing());
        // The rate-us button goes straight to the store page, without the dialog.
        tap(d.rateUsButton);
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
    }

    @Test
    public void backOpensExitDialogWithBannerCancelStaysConfirmLeaves() {
        Dashboard d = start();
        d.onBackPressed();
        Dialog exit = d.exitDialog;
        assertTrue(exit.isShowing());
        assertEquals("Exit Game", text(exit, R.id.title));
        // The exit dialog hosts exactly one banner view inside adManagerAdView.
        assertEquals(1, ((LinearLayout) exit.findViewById(R.id.adManagerAdView)).getChildCount());
        tap(exit.findViewById(R.id.btn_can));
        assertFalse(exit.isShowing());
        // Cancel only closes the dialog; the confirm button below is what finishes the dashboard.
        assertFalse(d.isFinishing());
        d.onBackPressed();
        tap(d.exitDialog.findViewById(R.id.btn_ok));
        assertTrue(d.isFinishing());
    }

    @Test
    public void freeChipsRewardCoolsDownThenPaysAgain() {
        Dashboard d = start();
        assertNotNull("loaded by the dashboard", AdManager.rewardedAd);
        tap(d.freeChipsButton);
        // While cooling down, the button is unclickable and half transparent. The timer reads
        // three minutes, or 02:59 if a second has already ticked.
        assertFalse(d.freeChipsButton.isClickable());
        assertEquals(0.5f, d.freeChipsButton.getAlpha(), 0f);
        assertEquals(View.VISIBLE, d.rewardTimerText.getVisibility());
        assertTrue(d.rewardTimerText.getText().toString().matches("03:00|02:59"));
        Dialog reward = d.spareDialog;
        assertTrue(reward.isShowing());
        // After both OK taps the balance is 50,500, one payment of 500 on the 50,000 start, so the
        // second tap does not pay again.
        tap(reward.findViewById(R.id.btn_ok));
        tap(reward.findViewById(R.id.btn_ok));
        assertEquals(50500, PreferenceManager.getChips());
        assertEquals("50,500", d.chipText.getText().toString());
        assertFalse(reward.isShowing());

        // 180000 ms is the three-minute cooldown. Once it has passed, the button is clickable
        // again and the timer is hidden.
        idle(180000);
        assertTrue(d.freeChipsButton.isClickable());
        assertEquals(View.GONE, d.rewardTimerText.getVisibility());
        tap(d.freeChipsButton); // the next ad, loaded when the first was dismissed
        tap(d.spareDialog.findViewById(R.id.btn_ok));
        // A single OK on the second reward pays another 500, bringing the balance to 51,000.
        assertEquals(51000, PreferenceManager.getChips());
        assertFalse(d.freeChipsButton.isClickable());
    }

    @Test
    public void shareMoreAppsAndStoreWhenOnline() {
        Dashboard d = start();
        tap(d.shareButton);
        // Share starts a chooser whose EXTRA_INTENT carries the subject and the store link.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        tap(d.moreAppsButton);
        assertTrue(next().getDataString().contains("/store/apps/developer?id="));
        // Tapping the balance opens Store while a network is active.
        tap(d.chipText);
        assertEquals(Store.class.getName(), nextClass());
        // With no active network, the same tap starts nothing and shows the Internet error dialog
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(d.chipText);
        assertNull(next());
        assertEquals("Internet", text(d.errorDialog, R.id.title));
    }

    @Test
    public void newDaySchedulesTheReminderWhichPostsTheNotification() throws Exception {
        // A count of 5 set before start goes back to 0 when start sees a new day and stores
        // today's date.
        PreferenceManager.setDailyNotiCount(5);
        start();
        assertEquals(today, PreferenceManager.getDate());
        assertEquals(0, PreferenceManager.getDailyNotiCount());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The reminder repeats daily and targets NotifyUser.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(NotifyUser.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        PreferenceManager.editor.putInt("DATE", today % 28 + 1).commit(); // the alarm fires on a later day
        // Sending the alarm's PendingIntent runs NotifyUser, and idling lets the broadcast be
        // delivered before the notification is read.
        alarm.operation.send();
        idle(0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("00001", n.getChannelId());
        assertEquals(app.getString(R.string.daily_noti), shadowOf(n).getContentText().toString());
        assertEquals(Splash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dailyBonusOpensOnALaterDayNotFirstLaunchAndArrowOpensLuckySpin() {
        Dashboard d = start();
        assertNull("first launch", next());
        tap(d.middleArrow);
        assertEquals(Luckyspin.class.getName(), nextClass());
        PreferenceManager.preferences.edit().putInt("DB_DATE", today % 28 + 1).commit(); // collected on another day
        // The second start sees a DB_DATE different from today and opens Dailybonus.
        start();
        assertEquals(Dailybonus.class.getName(), nextClass());
    }

    // ---- rules ----

    @Test
    public void bootFollowsTheBalanceBandFrom500Chips() {
        Dashboard d = start();
        tap(d.deckTwoButton);
        tap(d.deck2KatteModeButton);
        Intent game = next();
        assertEquals(Playing.class.getName(), game.getComponent().getClassName());
        assertEquals("K", game.getStringExtra("mode"));
        assertEquals(2, game.getIntExtra("deck", 0));
        // The default 50,000 chips fall in the band from 50,000 to 99,999, so the boot is 5000.
        assertEquals(5000, game.getIntExtra("boot", 0));
        assertEquals(View.GONE, d.deck2KatteModeButton.getVisibility());

        // Each pair is a balance and its boot, mostly the first and last value of a band. The boot
        // is not monotonic: 10000 to 14999 give 750, but 15000 to 19999 give 500.
        long[][] bands = {{500, 100}, {999, 100}, {1000, 250}, {2499, 250}, {2500, 300}, {5000, 500},
                {9999, 500}, {10000, 750}, {14999, 750}, {15000, 500}, {19999, 500}, {20000, 1000},
                {25000, 1500}, {49999, 1500}, {99999, 5000}, {100000, 10000}};
        for (long[] band : bands) {
            PreferenceManager.setChips(band[0]);
            d.startPlaying(1, "H");
            assertEquals("chips " + band[0], band[1], next().getIntExtra("boot", 0));
        }
        // Below 500 no game starts. The Not Enough Chips dialog's OK opens Store.
        PreferenceManager.setChips(499);
        d.startPlaying(1, "H");
        assertNull(next());
        assertEquals("Not Enough Chips", text(d.exitDialog, R.id.title));
        tap(d.exitDialog.findViewById(R.id.btn_ok));
        assertEquals(Store.class.getName(), nextClass());
    }

    @Test
    public void formatNumberGroupsBelowAMillionAndShortensFromIt() {
        AdManager am = AdManager.getInstance();
        // Below a million, numbers are comma-grouped. From a million they are shortened with M, B
        // or T, as in 1.0M, 1.23M and 1.5B.
        long[] in = {0, 99999, 100000, 999999, 1000000, 1234567, 1500000000L, 2000000000000L};
        String[] out = {"0", "99,999", "100,000", "999,999", "1.0M", "1.23M", "1.5B", "2.0T"};
        for (int i = 0; i < in.length; i++) {
            assertEquals(out[i], am.formatNumber(in[i]));
        }
    }

    @Test
    public void updateAdFlagsChoosesRatingOnCountOneOrEvenWithAdsUnlessRated() {
        AdManager am = AdManager.getInstance();
        // rated, rate count, ads on, rating chosen
        Object[][] cases = {{false, 1, false, true}, {false, 2, true, true}, {false, 2, false, false},
                {false, 3, true, false}, {false, 0, true, false}, {true, 1, true, false}};
        // Count 1 chooses the rating whether ads are on or off, and count 2 chooses it only with
        // ads on. Counts 0 and 3, and a rated user, never choose it.
        for (Object[] c : cases) {
            PreferenceManager.editor.putBoolean("israte", (Boolean) c[0]).putInt("rate_cnt", (Integer) c[1]).commit();
            am.updateAdFlags((Boolean) c[2]);
            assertEquals(c[3], am.showRatingOnResume);
            // showInterstitialOnResume is the negation of showRatingOnResume in every case.
            assertEquals(!(Boolean) c[3], am.showInterstitialOnResume);
        }
    }

    @Test
    public void sameDayBonusOnlyIfNotCollectedAndReminderSkipsToday() {
        start(); // first launch: today's bonus counts as collected
        start();
        assertNull(next());
        // Clearing SetDBcollected makes a start on the same day open Dailybonus.
        PreferenceManager.preferences.edit().putBoolean("SetDBcollected", false).commit();
        start();
        assertEquals(Dailybonus.class.getName(), nextClass());

        new NotifyUser().onReceive(app, new Intent(app, NotifyUser.class)); // DATE is today
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With DATE equal to today, the receiver posts nothing and leaves the count at 0.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(0, PreferenceManager.getDailyNotiCount());
    }
}
