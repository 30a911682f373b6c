/*
 * Robolectric test that drives the process-wide lifecycle by hand to follow the app-open ad
 * manager a Dashboard creates. A first start loads an ad, a later start shows the held ad and its
 * dismissal loads another, and with no activity left the held ad stays unshown. The manager is
 * found by reflection among the dashboard's own activity lifecycle callbacks.
 * ProcessLifecycleOwner is one per JVM, so tearDown and stopObserving take the manager off it, and
 * AdManager's statics are reset so later tests start clean.
 */
package com.zenleren.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.AdManager;
import c.e.b.b.a.v.a_2;
import com.zenleren.mindi.Dashboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The app-open ad the dashboard sets up, on the process's starts. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, so the test can set its state and
     * send it events itself instead of waiting on activities.
     */
    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    /**
     * Kept so tearDown can unregister it; stays null if the test fails before finding it.
     */
    private AppOpenManager manager;

    @Test
    public void loadsOnProcessStartShowsHeldAdOnNextStartThenReloads() {
        AdManager.getInstance().initialized = true; // as Splash leaves it
        // The process is in the background until its first start (the process lifecycle is one
        // per JVM here, so the state other tests left is set back).
        process.setCurrentState(Lifecycle.State.CREATED);
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard dashboard = controller.get();
        manager = managerOf(dashboard);
        assertNotNull("the dashboard creates the app-open manager", manager);

        // The load finishes only once the main looper is idled.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        a_2 first = manager.appOpenAd;
        assertNotNull("loaded on the process's start", first);
        assertSame(dashboard, manager.currentActivity);

        // Background, then the next start: the held ad is shown; dismissing it loads a new one.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // A start while an ad is held shows it rather than loading, so the field is unchanged
        // until idling lets the dismissal run and load a replacement.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertSame("shown, not replaced, on start", first, manager.appOpenAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.appOpenAd);
        assertNotSame("reloaded after dismissal", first, manager.appOpenAd);
        assertFalse(manager.reloadOnStart);

        // With its dashboard gone there is no activity to show on: the ad is kept, not shown.
        a_2 held = manager.appOpenAd;
        // Destroying the dashboard leaves the manager with no activity, so the following start
        // must keep the held ad.
        controller.pause().stop().destroy();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(held, manager.appOpenAd);
    }

    @After
    public void tearDown() {
        if (manager != null) {
            // The process lifecycle outlives the test; left registered, this manager would react
            // to later tests' lifecycle events.
            process.removeObserver(manager);
        }
        // AdManager state is static, so it is reset for the tests that follow.
        AdManager.getInstance().initialized = false;
        AdManager.rewardedAd = null;
        AdManager.interstitialAd = null;
    }

    /** Takes a dashboard's app-open manager off the process lifecycle, which outlives a test. */
    public static void stopObserving(Activity dashboard) {
        AppOpenManager manager = managerOf(dashboard);
        if (manager != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        }
    }

    /** AppOpenManager registers itself for the dashboard's own activity callbacks (Q and later). */
    private static AppOpenManager managerOf(Activity activity) {
        // mActivityLifecycleCallbacks is the Activity's private list behind
        // registerActivityLifecycleCallbacks; the first AppOpenManager in it is returned, or null
        // if there is none.
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(activity, "mActivityLifecycleCallbacks");
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            if (c instanceof AppOpenManager) {
                return (AppOpenManager) c;
            }
        }
        return null;
    }
}
