/*
 * Moves from Splash to Dashboard: it starts Dashboard, then finishes Splash so Back does not
 * return to it.
 */
package app.ui.listeners;

import android.content.Intent;

import com.zenleren.mindi.Dashboard;
import com.zenleren.mindi.Splash;

public class SplashToDashboardRunnable implements Runnable {
    public final Splash splash;

    public SplashToDashboardRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // The application context only names the target class; the launch itself goes through the
        // Splash activity.
        Intent dashboardIntent = new Intent(splash.getApplicationContext(), Dashboard.class);
        splash.startActivity(dashboardIntent);
        splash.finish();
    }
}
