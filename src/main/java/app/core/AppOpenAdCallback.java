/*
 * Callback for the manager's app-open ad. Its a override clears the held ad, turns reloadOnStart
 * off and calls loadAd again; c turns reloadOnStart on, and b does nothing.
 */
package app.core;

import com.zenleren.utils.AppOpenManager;

public class AppOpenAdCallback extends c.e.b.b.a.l {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.appOpenAd = null;
        manager.reloadOnStart = false;
        manager.loadAd();
    }

    @Override
    public void b(c.e.b.b.a.a_2 error) {
    }

    @Override
    public void c() {
        manager.reloadOnStart = true;
    }
}
