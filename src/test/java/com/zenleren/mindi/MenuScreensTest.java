/*
 * Robolectric tests that reach each menu screen the way a user does and then check its views,
 * stored preferences and the next intents it starts. Each test builds a Dashboard, taps one of its
 * views and takes the intent that tap started. It then builds the target activity from that intent
 * and drives it with clicks. Delayed handler messages and animations are run by advancing the main
 * looper's clock through idle. The tests assume a starting state of 50,000 chips and the name
 * Guest. They read and write the static PreferenceManager preferences directly, so keys written
 * here are what the screens see.
 */
package com.zenleren.mindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import app.core.SoundManager;

import com.beactgame.mindioffline.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Random;

/** The menu screens, each opened from the dashboard as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Static fields outlive a single test, so clearing the AdManager singleton and both ads makes
     * every test start with no ad loaded. Tests that want an ad set initialized and let the
     * dashboard load one.
     */
    @Before
    public void freshSession() {
        AdManager.instance = null;
        AdManager.rewardedAd = null;
        AdManager.interstitialAd = null;
    }

    // ---- 1. Daily bonus ----

    @Test
    public void dailyBonusOnALaterDayCreditsTodayAndCloses() {
        // Last collect was yesterday with two days of the streak done, so index 1 reads Collected,
        // index 2 (the third day) is Today and index 3 is Tomorrow.
        Dailybonus bonus = dailyBonusAfter(1, 2);
        assertEquals("Collected", text(bonus.dayTexts[1]));
        assertEquals("Today", text(bonus.dayTexts[2]));
        assertEquals("Tomorrow", text(bonus.dayTexts[3]));
        assertEquals(R.drawable.daily_2, shadowOf(bonus.bootImages[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.daily_1, shadowOf(bonus.bootImages[2].getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, bonus.yesImages[2].getVisibility());
        assertEquals(View.INVISIBLE, bonus.yesImages[1].getVisibility());
        // The third day's reward is 500, so collecting should raise the 50,000 starting balance to
        // 50,500.
        assertEquals("500", text(bonus.middleChipText));
        // Back is swallowed while the bonus is open; only the collect path closes the screen.
        bonus.onBackPressed();
        assertFalse(bonus.isFinishing());

        // Advances the clock a second before tapping, the same wait open uses before a dashboard
        // tap.
        idle(1000);
        bonus.collectButton.performClick();
        assertEquals(50500L, PreferenceManager.getChips());
        // One collect moves the streak count from 2 to 3 and stamps today's day of year, so a
        // second visit today sees the bonus as taken.
        assertEquals(3, PreferenceManager.preferences.getInt("DB_COLLECT_COUNT", -1));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), PreferenceManager.preferences.getInt("DB_COLLECT_DAY", 0));
        assertTrue(PreferenceManager.preferences.getBoolean("SetDBcollected", false));
        assertEquals(View.VISIBLE, bonus.chipImages[6].getVisibility());
        // The chip animation and the counter update land 1450 ms after the tap; by then the chip
        // image is hidden and the total reads 50,500.
        idle(1450);
        assertEquals("50,500", text(bonus.chipText));
        assertEquals(View.INVISIBLE, bonus.chipImages[6].getVisibility());
        assertFalse(bonus.isFinishing());
        // The screen closes itself only after a further 1500 ms, about 2950 ms after the tap.
        idle(1500);
        assertTrue(bonus.isFinishing());
    }

    /**
     * Two days since the last collect breaks the streak, so day one (index 0) is Today and pays
     * 100. A count of 4 collected yesterday makes index 4 Today, and Tomorrow wraps to index 0, a
     * five-day cycle. The fifth day pays 1,500, giving 51,500, and the count resets to 0.
     */
    @Test
    public void dailyBonusStreakAndRewardByDay() {
        Dailybonus broken = dailyBonusAfter(2, 3);
        assertEquals("Today", text(broken.dayTexts[0]));
        assertEquals("Tomorrow", text(broken.dayTexts[1]));
        assertEquals(100L, broken.reward);

        Dailybonus fifth = dailyBonusAfter(1, 4);
        assertEquals("Today", text(fifth.dayTexts[4]));
        assertEquals("Tomorrow", text(fifth.dayTexts[0]));
        assertEquals("1,500", text(fifth.middleChipText));
        idle(1000);
        fifth.collectButton.performClick();
        assertEquals(51500L, PreferenceManager.getChips());
        assertEquals(0, PreferenceManager.preferences.getInt("DB_COLLECT_COUNT", -1));
    }

    /** Last collect daysAgo days back, count days of the streak collected; the dashboard opens the bonus. */
    private Dailybonus dailyBonusAfter(int daysAgo, int count) {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // FIRST_TIME and INSTALL_DAY are set so the dashboard treats this as a returning user.
        // DB_DATE takes the day of month and DB_COLLECT_DAY the day of year of the same past date;
        // for example, today as day 100 with daysAgo 1 stores 99.
        PreferenceManager.preferences.edit().putInt("FIRST_TIME", 1).putInt("INSTALL_DAY", 1)
                .putInt("DB_DATE", then.get(Calendar.DAY_OF_MONTH)).putInt("DB_COLLECT_DAY", then.get(Calendar.DAY_OF_YEAR))
                .putInt("DB_COLLECT_COUNT", count).commit();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // No tap is made: setup alone leads the dashboard to start the bonus screen, so its intent
        // is already queued.
        return launched(dashboard, Dailybonus.class);
    }

    // ---- 2. Lucky spin ----

    @Test
    public void luckySpinWithARewardedAdTurnsTheWheelAndCreditsOneClaim() throws InterruptedException {
        // Marking ads initialized lets the dashboard request a rewarded ad during setup, which the
        // next assertion relies on.
        AdManager.getInstance().initialized = true;
        Dashboard dashboard = dashboard();
        assertNotNull("the dashboard loads a rewarded ad", AdManager.rewardedAd);
        Luckyspin spin = open(dashboard, R.id.middle_arrow, Luckyspin.class);
        // The claim button stays dimmed to 0.3 alpha until a spin has finished.
        assertEquals(0.3f, spin.claimButton.getAlpha(), 0.01f);

        spin.spinButton.performClick();
        // The spin tap posts message 4 to the screen's handler; idling with zero time runs it and
        // starts the wheel animation.
        idle(0);
        assertNotNull("message 4 started the wheel", spin.middleCircle.getAnimation());
        // 3700 ms covers the whole spin. Afterwards the reward is one of the rewards strings,
        // shown formatted, and claim is fully opaque.
        idle(3700);
        assertTrue(spin.canClaim);
        assertTrue(java.util.Arrays.asList(spin.rewards).contains("" + spin.reward));
        assertEquals(spin.adManager.formatNumber(spin.reward), text(spin.chipText));
        assertEquals(1.0f, spin.claimButton.getAlpha(), 0.01f);

        // Tapping claim twice must credit only once: the balance rises by exactly one reward.
        spin.claimButton.performClick();
        spin.claimButton.performClick();
        assertEquals(50000L + spin.reward, PreferenceManager.getChips());
        // The total text is updated 1500 ms after the claim. A further tap after that still adds
        // nothing.
        idle(1500);
        assertEquals(spin.adManager.formatNumber(50000L + spin.reward), text(spin.chipTotalText));
        spin.claimButton.performClick();
        assertEquals(50000L + spin.reward, PreferenceManager.getChips());

        // Every screen plays its sounds through the one pool and one sound thread.
        assertSame(dashboard.soundManager.handler.getLooper(), spin.soundManager.handler.getLooper());
        // Polls for up to 100 times 50 ms, about five seconds, because the pool is created off the
        // main thread.
        for (int wait = 0; SoundManager.soundPool == null && wait < 100; wait++) {
            Thread.sleep(50); // the sounds load on a background task
        }
        SoundPool pool = SoundManager.soundPool;
        assertNotNull(pool);
        // Opening the spin a second time must reuse the existing pool rather than build another.
        open(dashboard, R.id.middle_arrow, Luckyspin.class);
        assertSame(pool, SoundManager.soundPool);
    }

    /**
     * With no rewarded ad loaded the spin shows a dialog instead of turning. Once an ad loads
     * while the screen is open, the same button spins the wheel. Closing finishes the screen.
     */
    @Test
    public void luckySpinWithoutAnAdSaysTheVideoIsLoadingAndCloses() {
        Luckyspin spin = open(dashboard(), R.id.middle_arrow, Luckyspin.class);
        spin.spinButton.performClick();
        Dialog dialog = spin.errorDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Reward is video loading...", text(dialog.findViewById(R.id.message)));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertNull(spin.middleCircle.getAnimation());
        // The video loads while the screen is open, as the dashboard loads it: now the wheel turns.
        c.e.b.b.a.e0.a_2.a(spin, AdManager.rewardedUnitId, new c.e.b.b.a.f_2(new c.e.b.b.a.f_2.a_2()),
                new app.core.RewardedLoadCallback(spin.adManager, spin));
        // Running the main looper delivers the load callback, so the screen has its ad before the
        // next tap.
        idle(0);
        spin.spinButton.performClick();
        idle(0);
        assertNotNull(spin.middleCircle.getAnimation());
        spin.closeButton.performClick();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void luckySpinRewardFromTheStoppingAngle() {
        // Each pass replaces the screen's Random so nextInt returns the stop index, then sends
        // message 4 straight to the static handler, bypassing the ad check. For example, stop 0
        // ends at 765 degrees, 45 past two full turns, and pays rewards[6]. Stop 7 ends at 1080,
        // exactly three turns, and pays rewards[7].
        Luckyspin spin = open(dashboard(), R.id.middle_arrow, Luckyspin.class);
        // Stop index i ends at 720 + 45 * (i + 1); the segment read there, in rewards order:
        int[] segment = {6, 5, 4, 3, 2, 1, 0, 7};
        for (int i = 0; i < 8; i++) {
            final int stop = i;
            spin.random = new Random() {
                @Override
                public int nextInt(int bound) {
                    return stop;
                }
            };
            Luckyspin.spinHandler.sendEmptyMessage(4);
            idle(3700);
            // 3700 ms per pass lets each spin finish before the next one replaces the Random.
            assertEquals("stop " + i, Integer.parseInt(spin.rewards[segment[i]]), spin.reward);
        }
    }

    // ---- 3. Profile ----

    @Test
    public void profileShowsTheStatsAndSavesNameAndAvatar() {
        // Seeds seven games played and three won so the stats rows have known numbers to show.
        PreferenceManager.editor.putInt("GAME_PLAYED", 7).putInt("GAME_WON", 3).commit();
        Profile profile = open(dashboard(), R.id.pbk, Profile.class);
        assertEquals("Guest", text(profile.nameText));
        assertEquals("Level: 1", text(profile.levelText));
        assertEquals("50,000", text(profile.chipButton));
        assertEquals("7", text(profile.playText));
        assertEquals("3", text(profile.wonText));

        profile.editButton.performClick();
        idle(0);
        RecyclerView avatars = profile.proDialog.findViewById(R.id.rec);
        // The avatar picker lists 20 choices. Scrolling to position 5 makes the recycler bind that
        // row so its view holder exists to be tapped.
        assertEquals(20, avatars.getAdapter().getItemCount());
        avatars.scrollToPosition(5);
        idle(0);
        ((Profile.AvatarAdapter.AvatarSelectViewHolder) avatars.findViewHolderForAdapterPosition(5)).picture.performClick();
        idle(0);
        // Counts the selected flags to prove that choosing one avatar clears every other
        // selection.
        int selected = 0;
        for (boolean flag : profile.gameData.avatarSelected) {
            selected += flag ? 1 : 0;
        }
        assertEquals(1, selected);
        assertTrue(profile.gameData.avatarSelected[5]);
        ((TextView) profile.proDialog.findViewById(R.id.editname)).setText("Ravi");
        // Saving closes the dialog, stores the typed name and the avatar index 5, and refreshes
        // the name on the screen.
        profile.proDialog.findViewById(R.id.btn_save).performClick();
        assertFalse(profile.proDialog.isShowing());
        assertEquals("Ravi", PreferenceManager.getUserName());
        assertEquals(5, PreferenceManager.getRoboIndex());
        assertEquals("Ravi", text(profile.nameText));
    }

    @Test
    public void profilePictureFromGalleryAndCameraAfterTheirPermissions() {
        Profile profile = open(dashboard(), R.id.pbk, Profile.class);
        profile.updateButton.performClick();
        // The shadow records permission requests and started-for-result intents, and it delivers
        // results back to the screen.
        ShadowActivity shadow = shadowOf(profile);

        // Denied once: the rationale is due, and the gallery still asks again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Even with the rationale due after a denial, the gallery button still requests
        // READ_EXTERNAL_STORAGE under PERMISSION_GALLERY.
        profile.avatarDialog.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(profile.PERMISSION_GALLERY, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is fed back by hand, since Robolectric does not answer permission requests;
        // the screen then starts an ACTION_PICK intent.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://photos/7");
        // The picked uri needs a readable stream on the screen's resolver so it can be decoded
        // into the BitmapDrawable. The path lookup goes through the application resolver, which is
        // given the one-row cursor.
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(profile.getApplicationContext().getContentResolver()).setCursor(photo, new PathCursor("/sdcard/DCIM/7.jpg"));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(profile.profilePic.getDrawable() instanceof BitmapDrawable);
        // The picture preference holds the file path from the cursor, not the content uri.
        assertEquals("/sdcard/DCIM/7.jpg", PreferenceManager.preferences.getString("USER_PICTURE", null));

        profile.avatarDialog.findViewById(R.id.btn_camera).performClick();
        asked = shadow.getLastRequestedPermission();
        assertEquals(profile.PERMISSION_CAMERA, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A camera grant shows a toast and starts an image-capture intent under PERMISSION_CAMERA.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("camera permission granted", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri saved = Uri.parse("content://media/external/images/media/1");
        // The captured bitmap is written through the application resolver, so that uri is given an
        // output stream to receive the write.
        shadowOf(profile.getApplicationContext().getContentResolver()).registerOutputStream(saved, new ByteArrayOutputStream());
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The capture result carries the bitmap in the data extra. The screen shows that exact
        // bitmap and stores a path containing /Pictures/Title.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals(shot, ((BitmapDrawable) profile.profilePic.getDrawable()).getBitmap());
        assertTrue(PreferenceManager.preferences.getString("USER_PICTURE", "").contains("/Pictures/Title"));
    }

    @Test
    public void nameSaveRefusesAnEmptyName() {
        Profile profile = open(dashboard(), R.id.pbk, Profile.class);
        profile.editButton.performClick();
        ((TextView) profile.proDialog.findViewById(R.id.editname)).setText("");
        // An empty name keeps the dialog open, shows a toast and leaves the stored name as Guest.
        // Only the close button dismisses the dialog.
        profile.proDialog.findViewById(R.id.btn_save).performClick();
        assertTrue(profile.proDialog.isShowing());
        assertEquals("Please enter name.", ShadowToast.getTextOfLatestToast());
        assertEquals("Guest", PreferenceManager.getUserName());
        profile.proDialog.findViewById(R.id.btnclose).performClick();
        assertFalse(profile.proDialog.isShowing());
    }

    // ---- 4. Private table ----

    @Test
    public void privateTableStartsPlayingWithTheChosenModeDeckAndBoot() {
        AdManager.getInstance().initialized = true;
        Private_table table = open(dashboard(), R.id.btn_private_table, Private_table.class);
        // With ads initialized the screen puts a banner view carrying bannerUnitId as the first
        // child of adLinear.
        android.view.ViewGroup adLinear = table.findViewById(R.id.adLinear);
        assertEquals(AdManager.bannerUnitId, ((c.e.b.b.a.k) adLinear.getChildAt(0)).adUnitId);
        // The mode and deck radios pair up, so choosing one clears its partner.
        table.katteModeRadio.performClick();
        assertFalse(table.hideModeRadio.isChecked());
        table.twoDeckRadio.performClick();
        assertFalse(table.oneDeckRadio.isChecked());
        // At 50,000 chips, seek position 5 selects a boot of 2,500.
        table.seekBar.setProgress(5);
        assertEquals("2,500", text(table.chipsText));
        // Create starts Playing with mode K, two decks and the 2,500 boot, then finishes the table
        // screen.
        table.createTableButton.performClick();
        Intent playing = shadowOf(table).getNextStartedActivity();
        assertEquals(Playing.class.getName(), playing.getComponent().getClassName());
        assertEquals("K", playing.getStringExtra("mode"));
        assertEquals(2, playing.getIntExtra("deck", 0));
        assertEquals(2500, playing.getIntExtra("boot", 0));
        assertTrue(table.isFinishing());
    }

    @Test
    public void privateTableBootOptionsByChips() {
        // With 3,000 chips the boot list stops at 2,500, and the initial position shows and sends
        // a boot of 100.
        PreferenceManager.setChips(3000);
        Private_table table = open(dashboard(), R.id.btn_private_table, Private_table.class);
        assertEquals("[100, 250, 500, 1000, 2500]", table.chipOptions.toString());
        assertEquals(5, table.seekBar.getMax());
        assertEquals("100", text(table.chipsText));
        table.createTableButton.performClick();
        assertEquals(100, shadowOf(table).getNextStartedActivity().getIntExtra("boot", 0));

        // With 50 chips the list leaves the seek bar a maximum of 0 and shows 0. Create starts
        // nothing and opens the Not Enough Chips dialog, whose OK button leads to the Store.
        PreferenceManager.setChips(50);
        table = open(dashboard(), R.id.btn_private_table, Private_table.class);
        assertEquals(0, table.seekBar.getMax());
        assertEquals("0", text(table.chipsText));
        table.createTableButton.performClick();
        assertNull(shadowOf(table).getNextStartedActivity());
        assertEquals("Not Enough Chips", text(table.dialog.findViewById(R.id.title)));
        table.dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(table.dialog.isShowing());
        assertEquals(Store.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
        table.closeButton.performClick();
        assertTrue(table.isFinishing());
    }

    // ---- 5. Achievements ----

    @Test
    public void achievementsListTheSixAndClaimCreditsOnce() {
        // Three games played is enough to unlock the First Game achievement, which sits in the
        // last of the six rows.
        PreferenceManager.editor.putInt("GAME_PLAYED", 3).commit();
        Achievements screen = open(dashboard(), R.id.btn_achievment, Achievements.class);
        assertEquals(6, screen.recyclerView.getAdapter().getItemCount());
        screen.recyclerView.scrollToPosition(5);
        idle(0);
        // The row's action view is a text view whose label follows the status: Claim, Claimed or
        // Locked.
        View claim = row(screen, 5).rowView;
        assertEquals("First Game", text(row(screen, 5).title));
        assertEquals("1/1", text(row(screen, 5).progress));
        assertEquals("Claim", text(claim));
        // Claiming credits 500 chips, stores 2 under play_1_comp to mark it claimed and shows the
        // message dialog.
        claim.performClick();
        assertEquals(50500L, PreferenceManager.getChips());
        assertEquals(2, PreferenceManager.preferences.getInt("play_1_comp", 0));
        assertEquals("500 Chips credited in your account.", text(screen.errorDialog.findViewById(R.id.message)));
        screen.errorDialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(screen.errorDialog.isShowing());
        // After OK the list is refreshed on the looper, so the row reads Claimed and a further tap
        // adds nothing.
        idle(0);
        assertEquals("Claimed", text(row(screen, 5).rowView));
        row(screen, 5).rowView.performClick();
        assertEquals(50500L, PreferenceManager.getChips());
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void achievementStatusFromLevelWinsGamesAndClaims() {
        // Status per row comes from level, wins, games played and the stored claim value.
        // play_20_comp of 2 makes row 4 claimed (status 2). Five of ten wins leaves row 3 at
        // status 0.
        PreferenceManager.editor.putInt("GAME_WON", 5).putInt("GAME_PLAYED", 20).putInt("complevel", 10)
                .putInt("play_20_comp", 2).commit();
        Achievements screen = open(dashboard(), R.id.btnachievment, Achievements.class);
        int[] expected = {1, 1, 1, 0, 2, 1};
        for (int i = 0; i < 6; i++) {
            assertEquals("row " + i, expected[i], screen.achievementList.get(i).status);
        }
        screen.recyclerView.scrollToPosition(3);
        idle(0);
        assertEquals("5/10", text(row(screen, 3).progress));
        // A locked row shows its progress as 5/10, and tapping it credits nothing.
        assertEquals("Locked", text(row(screen, 3).rowView));
        row(screen, 3).rowView.performClick();
        assertEquals(50000L, PreferenceManager.getChips());
    }

    /**
     * The holder is null unless the row has been laid out, which is why the tests scroll and idle
     * first.
     */
    private static Achievements.AchievementHolder row(Achievements screen, int index) {
        return (Achievements.AchievementHolder) screen.recyclerView.findViewHolderForAdapterPosition(index);
    }

    // ---- 6. How to play ----

    @Test
    public void howToPlayShowsTheRulesAndCloses() {
        // The rules text sits somewhere in the layout, so the whole decor view tree is searched
        // for it.
        Howtoplay help = open(dashboard(), R.id.btn_how_to_play_two, Howtoplay.class);
        assertTrue(containsText(help.getWindow().getDecorView(), "Mindis are the tens"));
        help.closeButton.performClick();
        assertTrue(help.isFinishing());
    }

    // ---- helpers ----

    private static Dashboard dashboard() {
        // Idling after setup runs any work the dashboard posted while starting.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle(0);
        return dashboard;
    }

    /** Taps a dashboard view (a second after the last tap, as it asks) and starts what it started. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        // The dashboard ignores a tap that comes within a second of the previous one, so the clock
        // is moved ahead first.
        idle(1000);
        from.findViewById(viewId).performClick();
        return launched(from, screen);
    }

    private static <T extends Activity> T launched(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the started intent hands the screen the same extras the dashboard gave it.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long ms) {
        // Moves the main looper's fake clock ahead by ms, running every message that falls due;
        // zero runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first search: a TextView matches when its text contains part, and a ViewGroup matches
     * when any descendant does.
     */
    private static boolean containsText(View view, String part) {
        if (view instanceof TextView && text(view).contains(part)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The media store's answer for a picked image: one row with its file path. */
    private static class PathCursor extends BaseCursor {
        /**
         * Returned for every column, since the lookup only asks for the file path.
         */
        private final String path;

        PathCursor(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        /**
         * Every column name maps to index 0, the only column this cursor has.
         */
        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public int getColumnIndex(String column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return path;
        }

        @Override
        public void close() {
        }
    }
}
