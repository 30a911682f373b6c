/*
 * Holds app-wide state behind one shared instance, plus static ad slots and card-name tables. Ads
 * move through two static slots. loadInterstitial fills interstitialAd and InterstitialCallback
 * empties it again, while showRewardedAd shows the rewarded slot and routes message 4 to the
 * screen whose reward flag is set. updateAdFlags turns the stored rating state into a choice
 * between two on-resume flags. The other methods are helpers for number display, card and avatar
 * keys, scaling from a 720 by 1280 design, and foreground and network checks.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import c.e.b.b.a.m;
import c.e.b.b.a.p;

import com.zenleren.mindi.Dashboard;
import com.zenleren.mindi.Luckyspin;
import com.zenleren.mindi.Magic_bonus;
import com.zenleren.mindi.Win_lose;
import com.zenleren.utils.PreferenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AdManager {
    /**
     * Shared by all instances and null until a load succeeds; loadInterstitial sends a request
     * only while it is null.
     */
    public static c.e.b.b.a.a0.a_2 interstitialAd;
    /**
     * RewardedLoadCallback fills this slot, and RewardedCallback or a failed load clears it;
     * showRewardedAd does nothing while it is null.
     */
    public static c.e.b.b.a.e0.a_2 rewardedAd;
    public static AdManager instance;
    /**
     * avatarNames and avatarSelected are index-aligned with 20 entries each; their lengths must
     * stay equal.
     */
    public String[] avatarNames = {
            "robo_1", "robo_2", "robo_3", "robo_4", "robo_5", "robo_6", "robo_7", "robo_8", "robo_9", "robo_10",
            "robo_11", "robo_12", "robo_13", "robo_14", "robo_15", "robo_16", "robo_17", "robo_18", "robo_19", "robo_20"
    };
    public boolean[] avatarSelected = {
            false, false, false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false
    };
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public int todayMonth;
    public boolean showRatingOnResume;
    public boolean initialized;
    public boolean premium;
    public int todayDayOfMonth;
    public int todayDayOfYear;
    /**
     * designWidth and designHeight match the 720 and 1280 divisors in scaleWidth and scaleHeight,
     * so scaling returns its input unchanged until one of them is changed.
     */
    public int designWidth;
    public int designHeight;
    public int todayYear;
    public int dailyBonusCollectCount;
    /**
     * These three flags name which screen a rewarded ad pays. showRewardedAd checks them in the
     * order Dashboard, Lucky Spin, bonus screen, and clears only the first one that is set.
     */
    public boolean rewardForBonusScreen;
    public boolean rewardForLuckySpin;
    /**
     * US-locale formatter, so grouping uses commas: 12345 formats as 12,345.
     */
    public NumberFormat numberFormat;
    public boolean rewardForDashboard;
    public int lastAdIndex;
    /**
     * Both flags start false; after any updateAdFlags call exactly one of this and
     * showRatingOnResume is true.
     */
    public boolean showInterstitialOnResume;
    /** The user's loss streak, counted by Playing at the end of each round. */
    public int lossCount;
    /** What values of the table's messages: deal the next game, start the next timer, leave. */
    public final int msgDeal = 1;
    public final int msgNextTimer = 5;
    public final int msgFinish = 3;

    public AdManager() {
        designWidth = 720;
        designHeight = 1280;
        todayDayOfMonth = 0;
        todayDayOfYear = 0;
        todayYear = 0;
        dailyBonusCollectCount = 0;
        rewardForBonusScreen = false;
        rewardForLuckySpin = false;
        rewardForDashboard = false;
        lastAdIndex = 0;
        showRatingOnResume = false;
        showInterstitialOnResume = false;
        premium = false;
        initialized = false;
        numberFormat = DecimalFormat.getInstance(Locale.US);
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Values under a million keep full grouping, so 250000 gives 250,000. Larger values are
     * divided by a trillion, billion or million and get the suffix T, B or M. A whole quotient
     * prints as a double, so 2000000 gives 2.0M. Any other quotient is rounded to at most two
     * decimals with '.' as separator, then parsed back: 1234567 gives 1.23M and 1500000 gives
     * 1.5M.
     */
    public String formatNumber(long number) {
        String result;
        if (number < 100000L) {
            result = numberFormat.format(number);
        } else {
            try {
                char exponent;
                double divisor;
                if (number >= 1000000000000L) {
                    exponent = 'T';
                    divisor = 1000000000000.0;
                } else if (number >= 1000000000L) {
                    exponent = 'B';
                    divisor = 1000000000.0;
                } else if (number >= 1000000L) {
                    exponent = 'M';
                    divisor = 1000000.0;
                } else {
                    return numberFormat.format(number);
                }

                double value = number;
                double adjustedValue = value / divisor;

                if ((adjustedValue * 10.0) % 10.0 == 0.0) {
                    result = (adjustedValue * 10.0) / 10.0 + "" + exponent;
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    decimalFormat.setDecimalFormatSymbols(symbols);
                    // Rounding can reach a whole number: 1999999 gives 1.999999, which formats as
                    // 2, parses back as 2.0 and prints 2.0M.
                    result = Double.valueOf(decimalFormat.format(adjustedValue)) + "" + exponent;
                }
            } catch (Exception error) {
                error.printStackTrace();
                result = String.valueOf(number);
            }
        }
        return result;
    }

    /**
     * Sends no request while an interstitial is held. On success the b override stores the ad and
     * attaches InterstitialCallback, whose c override clears the slot so that the next call loads
     * again. The a override also clears the slot when the load fails.
     */
    public void loadInterstitial(Activity activity) {
        if (interstitialAd == null) {
            c.e.b.b.a.f_2 adRequest = new c.e.b.b.a.f_2(new c.e.b.b.a.f_2.a_2());
            c.e.b.b.a.a0.a_2.a(activity, interstitialUnitId, adRequest, new c.e.b.b.a.a0.b_2() {
                @Override
                public void b(Object ad) {
                    interstitialAd = (c.e.b.b.a.a0.a_2) ad;
                    interstitialAd.b(new InterstitialCallback(this));
                }

                @Override
                public void a(m error) {
                    interstitialAd = null;
                }
            });
        }
    }

    /**
     * Shows the ad only when one is loaded; with none, nothing is shown and no flag changes. The
     * activity passed here decides, in the bonus-screen case, whether the Win_lose or the
     * Magic_bonus handler gets the message.
     */
    public void showRewardedAd(Activity activity) {
        if (rewardedAd != null) {
            rewardedAd.c(activity, new p() {
                @Override
                public void a(Object rewardItem) {
                    // Message 4 goes to the screen whose flag asked for this ad; the flag is
                    // cleared so that a later reward cannot reach a stale screen.
                    Handler target = null;
                    if (rewardForDashboard) {
                        rewardForDashboard = false;
                        target = Dashboard.handler;
                    } else if (rewardForLuckySpin) {
                        rewardForLuckySpin = false;
                        target = Luckyspin.spinHandler;
                    } else if (rewardForBonusScreen) {
                        rewardForBonusScreen = false;
                        target = activity instanceof Win_lose ? Win_lose.uiHandler : Magic_bonus.uiHandler;
                    }
                    if (target != null) {
                        target.sendEmptyMessage(4);
                    }
                }
            });
        }
    }

    /**
     * Text before the first underscore: c_14_0 gives c, and robo_7 gives robo.
     */
    public String getKeyPrefix(String key) {
        return key.split("_")[0];
    }

    /**
     * Second underscore-separated field, parsed as a number: c_14_0 gives 14 and robo_7 gives 7. A
     * key with no underscore throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
     * NumberFormatException.
     */
    public Integer getKeyNumber(String key) {
        return Integer.valueOf(key.split("_")[1]);
    }

    /**
     * Multiplies before dividing, so integer truncation happens once: with designWidth 1080, an
     * input of 101 gives 109080 / 720 = 151.
     */
    public int scaleWidth(int width) {
        return (designWidth * width) / 720;
    }

    public int scaleHeight(int height) {
        return (designHeight * height) / 1280;
    }

    /**
     * Starts from true and sets false on a match. Above API 20 it looks for a
     * foreground-importance process whose package list holds this app's package. At API 20 and
     * below it compares the package of the top activity in the most recent task.
     */
    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean background = true;

        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            background = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            String packageName = tasks.get(0).topActivity.getPackageName();
            if (packageName.equals(context.getPackageName())) {
                background = false;
            }
        }
        return background;
    }

    /**
     * True only when there is an active network and it reports connected.
     */
    public boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The rating dialog is chosen when the app is unrated and the rate count is 1, or even
     * and above 1 with adsEnabled true; otherwise the interstitial. Exactly one of the two flags
     * ends up true: count 3 gives the interstitial, count 4 with false gives the interstitial.
     */
    public void updateAdFlags(boolean adsEnabled) {
        // With isRated true both clauses fail, so the interstitial flag is set whatever the count.
        // An unrated app with count 4 and adsEnabled true gets the rating dialog.
        if ((!PreferenceManager.isRated() && PreferenceManager.getRateCount() == 1)
                || (!PreferenceManager.isRated() && PreferenceManager.getRateCount() > 1
                && PreferenceManager.getRateCount() % 2 == 0 && adsEnabled)) {
            showRatingOnResume = true;
            showInterstitialOnResume = false;
        } else {
            showRatingOnResume = false;
            showInterstitialOnResume = true;
        }
    }

    static {
        interstitialAd = null;
        rewardedAd = null;
        // These lines assign static fields that are declared further down. The value stays because
        // those declarations have no initializers; an initializer there would run later in textual
        // order and overwrite it.
        interstitialUnitId = "INTERSTITIAL_AD_UNIT_ID";
        rewardedUnitId = "REWARDED_AD_UNIT_ID";
        appOpenUnitId = "APP_OPEN_AD_UNIT_ID";
        bannerUnitId = "BANNER_AD_UNIT_ID";
    }

    public static String interstitialUnitId;
    public static String rewardedUnitId;
    public static String appOpenUnitId;
    public static String bannerUnitId;
    public static String[] oneDeckCardNames;
    public static String[] twoDeckCardNames;
    static {
        // 52 names of the form letter_rank_copy: the letters c, f, k and l, each with ranks 14 and
        // 2 to 13, all with copy 0.
        oneDeckCardNames = new String[]{
                "c_14_0", "c_2_0", "c_3_0", "c_4_0", "c_5_0", "c_6_0", "c_7_0", "c_8_0", "c_9_0", "c_10_0", "c_11_0", "c_12_0", "c_13_0",
                "f_14_0", "f_2_0", "f_3_0", "f_4_0", "f_5_0", "f_6_0", "f_7_0", "f_8_0", "f_9_0", "f_10_0", "f_11_0", "f_12_0", "f_13_0",
                "k_14_0", "k_2_0", "k_3_0", "k_4_0", "k_5_0", "k_6_0", "k_7_0", "k_8_0", "k_9_0", "k_10_0", "k_11_0", "k_12_0", "k_13_0",
                "l_14_0", "l_2_0", "l_3_0", "l_4_0", "l_5_0", "l_6_0", "l_7_0", "l_8_0", "l_9_0", "l_10_0", "l_11_0", "l_12_0", "l_13_0"
        };
    }

    static {
        // Also 52 names, 13 per letter: copy 0 holds ranks 14 and 8 to 13, and copy 1 holds ranks
        // 14 and 9 to 13. Rank 8 therefore appears once per letter and every other rank appears
        // twice.
        twoDeckCardNames = new String[]{
                "c_14_0", "c_8_0", "c_9_0", "c_10_0", "c_11_0", "c_12_0", "c_13_0",
                "c_14_1", "c_9_1", "c_10_1", "c_11_1", "c_12_1", "c_13_1",
                "f_14_0", "f_8_0", "f_9_0", "f_10_0", "f_11_0", "f_12_0", "f_13_0",
                "f_14_1", "f_9_1", "f_10_1", "f_11_1", "f_12_1", "f_13_1",
                "k_14_0", "k_8_0", "k_9_0", "k_10_0", "k_11_0", "k_12_0", "k_13_0",
                "k_14_1", "k_9_1", "k_10_1", "k_11_1", "k_12_1", "k_13_1",
                "l_14_0", "l_8_0", "l_9_0", "l_10_0", "l_11_0", "l_12_0", "l_13_0",
                "l_14_1", "l_9_1", "l_10_1", "l_11_1", "l_12_1", "l_13_1"
        };
    }
}
