/*
 * Shows a five-day daily bonus screen and pays one day's chips per visit. onCreate binds the views
 * and uses the saved last-collect day of the year to decide whether the streak still holds. It
 * then picks today's reward from the saved collect count and draws the earlier days as collected.
 * onClick credits that reward, advances the count held by AdManager with wrap-around, saves the
 * count, the days and a flag to preferences, and flies seven chip images toward the destination
 * view. onCreate must run first, because onClick reads the reward and the views that it sets.
 */
package com.zenleren.mindi;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.AdManager;
import app.core.BaseActivity;
import app.text.StringUtils;
import app.ui.listeners.DailyBonusAnimationListener;
import app.widget.ViewUtils;

import com.zenleren.utils.PreferenceManager;
import com.beactgame.mindioffline.R;

import java.util.Calendar;

public class Dailybonus extends BaseActivity implements View.OnClickListener {
    public Animation clickAnimation;
    /**
     * Index into rewardValues and into the five per-day view arrays; onCreate sets it equal to
     * collectedCount, so it lies in 0 to 4.
     */
    public int rewardIndex;
    /**
     * Streak position read from DB_COLLECT_COUNT in onCreate and capped at 4; slots 0 up to this
     * index are drawn.
     */
    public int collectedCount;
    /**
     * Chips credited by onClick; stays 0 if the selected reward string fails to parse.
     */
    public long reward;
    public BaseActivity activity;
    public AppCompatTextView chipText, collectButton, middleChipText;
    public AppCompatImageView bootImage;
    /**
     * Per-day arrays are indexed by slot 0 to 4; boot images are looked up by ids built from
     * bootbk plus the index plus one.
     */
    public AppCompatImageView[] bootImages = new AppCompatImageView[5];
    public AppCompatTextView[] dayTexts = new AppCompatTextView[5];
    public AppCompatTextView[] chipTexts = new AppCompatTextView[5];
    public AppCompatImageView[] yesImages = new AppCompatImageView[5];
    public AppCompatImageView[] yesBkImages = new AppCompatImageView[5];
    public AdManager adManager = AdManager.getInstance();
    /**
     * Rewards in slot order. Each is parsed with Long.valueOf for the credit and with
     * Integer.valueOf for display, so every entry must be a plain integer string.
     */
    public String[] rewardValues = {"100", "200", "500", "1000", "1500"};
    /**
     * Seven chip images that fly on collect; hidden until then.
     */
    public AppCompatImageView[] chipImages = new AppCompatImageView[7];
    public AppCompatImageView destImage;
    /**
     * Single-use gate: the first accepted collect tap clears it and nothing here sets it again, so
     * a visit credits at most once.
     */
    public boolean canCollect = true;
    /**
     * Elapsed-realtime stamp of the last accepted tap, used for the one-second debounce in
     * onClick.
     */
    public long lastClickTime = 0;

    public Dailybonus() {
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
        setContentView(R.layout.dailybonus);
        this.activity = this;

        this.clickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
        this.bootImage = (AppCompatImageView) findViewById(R.id.bootbk);
        ViewUtils.setAlpha(this.bootImage, 0.3f);
        this.chipText = (AppCompatTextView) findViewById(R.id.chiptxt);
        // Shows the stored chip balance through AdManager's number formatting.
        this.chipText.setText(adManager.formatNumber(PreferenceManager.getChips()));

        int i = 0;
        // Each while(true) loop fills one view array and falls into the next loop in its else
        // branch. The chain ends at the single return once every array is bound and the streak is
        // drawn.
        while (true) {
            if (i < this.chipImages.length) {
                this.chipImages[i] = (AppCompatImageView) findViewById(this.getResources().getIdentifier(StringUtils.indexedName("chip_", i), "id", this.getPackageName()));
                this.chipImages[i].setVisibility(View.INVISIBLE);
                i++;
            } else {
                this.destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
                this.destImage.setVisibility(View.INVISIBLE);
                this.middleChipText = (AppCompatTextView) findViewById(R.id.middle_chip);
                this.collectButton = (AppCompatTextView) findViewById(R.id.btn_collect);
                this.collectButton.setOnClickListener(this);
                int adapter = 0;
                while (true) {
                    if(adapter< this.bootImages.length){
                        this.bootImages[adapter] = (AppCompatImageView) findViewById(this.getResources().getIdentifier(StringUtils.newBuilder("bootbk").append(adapter + 1).toString(), "id", this.getPackageName()));
                        adapter++;
                    }else{
                        int k = 0;
                        while (true) {
                            if (k < this.dayTexts.length) {
                                this.dayTexts[k] = (AppCompatTextView) this.findViewById(this.getResources().getIdentifier(StringUtils.indexedName("txt_day_", k), "id", this.getPackageName()));
                                k++;
                            } else {
                                int l = 0;
                                while (true) {
                                    if (l < this.chipTexts.length) {
                                        this.chipTexts[l] = (AppCompatTextView) this.findViewById(this.getResources().getIdentifier(StringUtils.indexedName("chip_txt_", l), "id", this.getPackageName()));
                                        l++;
                                    } else {
                                        int z = 0;
                                        while (true) {
                                            if (z < this.yesImages.length) {
                                                this.yesImages[z] = (AppCompatImageView) this.findViewById(this.getResources().getIdentifier(StringUtils.indexedName("yes", z), "id", this.getPackageName()));
                                                // Tick marks and their backgrounds start hidden;
                                                // only today's slot is made visible below.
                                                this.yesImages[z].setVisibility(View.INVISIBLE);
                                                z++;
                                            } else {
                                                int v = 0;
                                                while (true) {
                                                    if (v < this.yesBkImages.length) {
                                                        this.yesBkImages[v] = (AppCompatImageView) this.findViewById(this.getResources().getIdentifier(StringUtils.indexedName("yesbk", v), "id", this.getPackageName()));
                                                        this.yesBkImages[v].setVisibility(View.INVISIBLE);
                                                        v++;
                                                    } else {
                                                        //check if previous days skipped----------------------------
                                                        int lastCollectedDay = PreferenceManager.preferences.getInt("DB_COLLECT_DAY", 0);
                                                        // A stored 0 means no collect has been saved yet, so
                                                        // the streak check is skipped and the stored count
                                                        // is used as is.
                                                        if (lastCollectedDay != 0) {
                                                            int dayCount = adManager.todayDayOfYear;
                                                            int difference = dayCount - lastCollectedDay;

                                                            // The streak survives only if the last collect was
                                                            // yesterday, including the year wrap from day 365 or
                                                            // 366 to day 1. Example: last 40 and today 41 gives
                                                            // 1, so the count is kept. Today 43 gives 3 and
                                                            // resets it. The same day gives 0, which also resets
                                                            // it.
                                                            if (difference == 1 || (dayCount == 1 && lastCollectedDay == 365) || (dayCount == 1 && lastCollectedDay == 366)) {
                                                                //do nothing...
                                                            } else {
                                                                // Resets both the AdManager copy and the stored
                                                                // value, so the screen and the next collect start
                                                                // from slot 0.
                                                                adManager.dailyBonusCollectCount = 0;
                                                                PreferenceManager.preferences.edit().putInt("DB_COLLECT_COUNT", 0).apply();
                                                            }
                                                        }
                                                        // Read after the possible reset, so a broken streak
                                                        // shows as 0 here.
                                                        collectedCount = PreferenceManager.preferences.getInt("DB_COLLECT_COUNT", 0);
                                                        // Example: a stored 5 becomes 4, so slot 4's 1500 is
                                                        // offered again and the AdManager copy is aligned to
                                                        // it.
                                                        if (collectedCount >= 5) {
                                                            collectedCount = 4; //max 5 days then return to first day.
                                                            adManager.dailyBonusCollectCount = collectedCount;
                                                        }
                                                        rewardIndex = collectedCount;
                                                        try {
                                                            // A parse failure is only logged and leaves reward
                                                            // at 0.
                                                            reward = Long.valueOf(this.rewardValues[rewardIndex]);
                                                        } catch (NumberFormatException e) {
                                                            e.printStackTrace();
                                                        }
                                                        this.middleChipText.setText(adManager.formatNumber(Integer.valueOf(rewardValues[rewardIndex])));

                                                        // Walks slots 0 through today. Earlier slots get the
                                                        // collected look, today's slot gets the highlight
                                                        // and tick, and the next slot is labelled Tomorrow.
                                                        // Example: collectedCount 2 marks 0 and 1 Collected,
                                                        // 2 Today and 3 Tomorrow.
                                                        for (int a = 0; a <= collectedCount; a++) {
                                                            if (a == rewardIndex) {
                                                                this.dayTexts[a].setText("Today");
                                                                this.bootImages[a].setBackgroundResource(R.drawable.daily_1);
                                                                this.yesImages[a].setVisibility(View.VISIBLE);
                                                                this.yesBkImages[a].setVisibility(View.VISIBLE);
                                                                if (collectedCount == 4) { //last day: tomorrow wraps around to the first day
                                                                    // Runs at a=4, after slot 0 was already labelled
                                                                    // Collected earlier in the loop, so slot 0 ends up
                                                                    // reading Tomorrow.
                                                                    this.dayTexts[0].setText("Tomorrow");  //set tomorrow at 0 index
                                                                } else {
                                                                    this.dayTexts[a + 1].setText("Tomorrow");
                                                                }

                                                            } else {
                                                                this.bootImages[a].setBackgroundResource(R.drawable.daily_2);
                                                                this.dayTexts[a].setText("Collected");
                                                            }
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }}
        }
    }

    @Override
    public void onBackPressed() {
    // Does not call super, so the back key leaves this screen open.
    return;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted tap are dropped. The elapsed clock is
        // monotonic, so changing the wall clock does not affect the gap.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        if (v== this.collectButton) {
            if (this.canCollect) {
                this.collectButton.startAnimation(this.clickAnimation);
                canCollect = false;
                // Advances the streak count held by AdManager, not the local collectedCount, and
                // wraps past 4. Example: collecting on slot 4 makes 5, which becomes 0, so the
                // next visit starts at slot 0.
                if(++adManager.dailyBonusCollectCount>4){
                    adManager.dailyBonusCollectCount=0;
                }

                // The credit is saved before the animation starts, so an exception inside the try
                // below does not lose it.
                PreferenceManager.setChips(PreferenceManager.getChips() + reward);
                PreferenceManager.preferences.edit().putInt("DB_COLLECT_COUNT", adManager.dailyBonusCollectCount).apply();
                // This day of the year is what the next onCreate compares against in its streak
                // check.
                PreferenceManager.preferences.edit().putInt("DB_COLLECT_DAY", adManager.todayDayOfYear).apply();
                PreferenceManager.preferences.edit().putBoolean("SetDBcollected", true).apply();
                Calendar cal = Calendar.getInstance();
                int currentDay = cal.get(Calendar.DAY_OF_MONTH);
                // Day of the month from the device calendar, saved separately from the day of the
                // year under DB_DATE.
                PreferenceManager.preferences.edit().putInt("DB_DATE", currentDay).apply();

                try {
                    TranslateAnimation[] chips = new TranslateAnimation[7];
                    int[] location = new int[2];
                    // Offset in screen pixels from chip 0 to the destination image. All seven
                    // chips share this delta, so they keep their layout spacing while moving.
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

                    // Staggered starts at 0, 100 and so on up to 600 ms, each lasting 800 ms, so
                    // the last chip finishes at 1400 ms.
                    int animDuration = 800;
                    int startOffset = 0;
                    int disOffset = 100;
                    for (int i = 0; i < this.chipImages.length; i++) {
                        chips[i] = new TranslateAnimation(0, xsrc, 0, ysrc);
                        chips[i].setDuration(animDuration);
                        // Without fill-after, each chip snaps back to its layout position when its
                        // animation ends.
                        chips[i].setFillAfter(false);
                        chips[i].setStartOffset(startOffset);
                        startOffset += disOffset;
                    }

                    for (int i = 0; i < this.chipImages.length; i++) {
                        this.chipImages[i].startAnimation(chips[i]);
                        final int finalI = i;
                        // Each chip gets its own DailyBonusAnimationListener carrying its index.
                        chips[i].setAnimationListener(new DailyBonusAnimationListener(this, finalI));
                    }
                } catch (Exception e) {
                    // Animation errors are only logged; the credit and the saved state are already
                    // written.
                    e.printStackTrace();
                }
            }
        }
    }
}
