package app.core;

import android.content.Context;

import c.e.b.b.a.m;

public class RewardedLoadCallback extends c.e.b.b.a.e0.b_2 {
    /** The context the ad was loaded with; RewardedCallback loads the next ad with it. */
    public final Context context;

    @Override
    public void a(m loadAdError) {
        AdManager.rewardedAd = null;
    }

    public RewardedLoadCallback(AdManager adManager, Context context) {
        this.context = context;
    }

    /**
     * Stores the loaded ad in the shared field and attaches RewardedCallback, which can clear it
     * again.
     */
    public void b(Object obj) {
        AdManager.rewardedAd = (c.e.b.b.a.e0.a_2) obj;
        AdManager.rewardedAd.b(new RewardedCallback(this));
    }
}
