/*
 * Checks the start under Robolectric with native graphics. The launcher is resolved from the
 * package manager instead of naming Splash directly, so the check follows whatever the manifest
 * declares. After four simulated seconds, the first activity must have started Dashboard and be
 * finishing. The dashboard is then built from that same intent, its visible texts are gathered by
 * collectTexts, and its decor view is drawn into a bitmap.
 */
package com.zenleren.mindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host: launches the activity the manifest names as launcher, runs the main
 * looper until the dashboard shows, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromTheLauncherIntoTheDashboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        // Class.forName plus asSubclass turns the manifest's class name into an activity class. A
        // launcher that is not an Activity fails here with ClassCastException.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Four seconds covers the splash's 3000 ms delayed post with a margin. A shorter idle
        // would leave no started activity to read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The dashboard is built from the captured intent, as if the system had started it.
        Activity dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dashboard.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("On screen: " + texts);
        // The expected strings are formatted: a balance of 50000 chips appears as "50,000" through
        // formatNumber's grouping.
        assertTrue(texts.contains("50,000"));
        assertTrue(texts.contains("Level: 1"));
        assertTrue(texts.contains("Guest"));

        // The bitmap uses the decor view's laid-out size from setup(), and native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes in the directory named by the buildDir system property, or in target when
        // that property is unset.
        File png = new File(System.getProperty("buildDir", "target"), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to " + png.getAbsolutePath());
    }

    /**
     * A depth-first walk that adds non-empty texts in child order. A view that is not VISIBLE is
     * skipped along with its whole subtree, so a hidden parent also hides its children's texts.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
