/*
 * Loads an app-open ad and shows it when the app comes to the foreground. The process lifecycle
 * delivers ON_START to onStart, which shows the held ad on currentActivity if both exist and
 * otherwise calls loadAd. The activity callbacks keep currentActivity pointing at the last started
 * or resumed activity. loadAd hands its result to loadCallback, which stores the loaded ad in
 * appOpenAd for a later start.
 */
package com.zenleren.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.AdManager;
import app.core.AppOpenAdCallback;
import c.e.b.b.a.m;
import c.e.b.b.a.v.a_2;
import c.e.b.b.b.k.f_2;
import proto.settings.aq;
import proto.settings.bq;
import proto.settings.br;
import proto.settings.hq;
import proto.settings.kk;
import proto.settings.l50;
import proto.settings.mt;
import proto.settings.nt;
import proto.settings.qq;
import proto.settings.wr;
import proto.settings.zq;

import com.zenleren.mindi.Dashboard;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Non-null once a load succeeds; isAdAvailable depends only on this, and loadAd requests
     * nothing while it is set.
     */
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public final Dashboard dashboard;
    public AdManager adConfig;
    public boolean reloadOnStart = false;

    public AppOpenManager(Dashboard dashboard, AdManager adManager) {
        this.dashboard = dashboard;
        this.adConfig = adManager;
        // Activity callbacks are registered only on API 29 and later, so on older releases this
        // class never sets currentActivity and onStart always falls through to loadAd.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dashboard.registerActivityLifecycleCallbacks(this);
        }
        // Registering with ProcessLifecycleOwner makes onStart fire when the app as a whole enters
        // the foreground, not on each activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // A new callback is built on every call that gets past the availability check; it only
        // stores the ad or logs the failure, and never retries.
        loadCallback = new a_2.a_3() {
            @Override
            public void b(Object o) {
                appOpenAd = (a_2) o;
                Log.d("AppOpenManager", "onAdLoaded");
            }

            @Override
            public void a(m loadAdError) {
                Log.d("AppOpenManager", "onAdFailedToLoad");
            }
        };

        // Nothing is requested until the ad manager reports it is initialized, so an early call
        // leaves appOpenAd null and the next onStart tries again.
        if (adConfig.initialized) {
            mt builder = new mt();
            builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            nt request = new nt(builder);
            String adUnitId = AdManager.appOpenUnitId;
            a_2.a_3 callback = loadCallback;
            java.util.Objects.requireNonNull(dashboard, "Context cannot be null.");
            java.util.Objects.requireNonNull(adUnitId, "adUnitId cannot be null.");
            l50 adapter = new l50();
            aq requestMapper = aq.a;
            // Build the ad loader and start the request
            try {
                bq sizeConfig = bq.d();
                zq factory = br.a.c;
                wr adLoader = (wr) new qq(factory, dashboard, sizeConfig, adUnitId, adapter).d(dashboard, false);
                hq orientation = new hq(2);
                // If the loader comes back null the request is skipped without any log and the
                // callback is never invoked.
                if (adLoader != null) {
                    adLoader.q1(orientation);
                    adLoader.T1(new kk(callback, adUnitId));
                    adLoader.a0(requestMapper.a(dashboard, request));
                }
            } catch (RemoteException e) {
                f_2.c4("#007 Could not call remote method.", e);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With reloadOnStart set, every start requests a new ad instead of showing the held one.
        // currentActivity is null before any activity has started and after any activity is
        // destroyed; the held ad then waits for a start with an activity to show on.
        if (!reloadOnStart) {
            if (isAdAvailable() && currentActivity != null) {
                appOpenAd.a(new AppOpenAdCallback(AppOpenManager.this));
                appOpenAd.b(currentActivity);
            } else {
                loadAd();
            }
        } else {
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    private boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even if another is still showing, until the next
        // start or resume sets it again.
        currentActivity = null;
    }


}
