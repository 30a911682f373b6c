/*
 * Keeps the app's settings and counters in the shared preferences file "Mindi", reached through
 * static getters and setters. The Application's onCreate opens the file and one shared editor into
 * static fields, so every accessor needs onCreate to have run; before that, preferences and editor
 * are null. Each getter supplies its own default when the key is absent.
 */
package com.zenleren.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager extends Application {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static boolean active = false;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("Mindi", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static long getChips() {
        return preferences.getLong("CHIPS", 50000L);
    }

    public static int getDailyNotiCount() {
        return preferences.getInt("daily_noti_count", 0);
    }

    public static int getDate() {
        return preferences.getInt("DATE", 0);
    }

    public static boolean getSound() {
        return preferences.getBoolean("SOUND", true);
    }

    public static int getGamePlayed() {
        return preferences.getInt("GAME_PLAYED", 0);
    }

    public static int getGameWon() {
        return preferences.getInt("GAME_WON", 0);

    }

    public static String getUserName() {
        return preferences.getString("USER_NAME", "Guest");
    }

    public static void setChips(long in) {
        // commit blocks the calling thread until the write reaches disk, as in the other setters
        // that use the shared editor.
        editor.putLong("CHIPS", in).commit();
    }

    public static void setDailyNotiCount(int count) {
        // Unlike the other setters, this uses a new editor and apply, which updates memory at once
        // and writes to disk in the background, so the getter sees the new count immediately.
        preferences.edit().putInt("daily_noti_count", count).apply();
    }

    public static void setSound(boolean in) {
        editor.putBoolean("SOUND", in).commit();
    }

    public static int getRoboIndex() {
        return preferences.getInt("roboindex", 1);
    }

    public static boolean getAd() {
        return preferences.getBoolean("ad", true);
    }

    public static int getRateCount() {
        return preferences.getInt("rate_cnt", 0);
    }

    public static boolean isRated() {
        return preferences.getBoolean("israte", false);
    }

    public static int getCompLevel() {
        return preferences.getInt("complevel", 1);
    }

    public static void setAd(boolean in) {
        editor.putBoolean("ad", in).commit();
    }

    public static void setRateCount(int in) {
        editor.putInt("rate_cnt", in).commit();
    }
}
