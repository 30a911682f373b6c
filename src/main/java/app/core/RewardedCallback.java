package app.core;

public class RewardedCallback extends c.e.b.b.a.l {
    public final RewardedLoadCallback loadCallback;

    public RewardedCallback(RewardedLoadCallback rewardedLoadCallback) {
        loadCallback = rewardedLoadCallback;
    }

    /**
     * Dismissed: loads the next rewarded ad with the same request as Dashboard.onCreate, so that a
     * later reward finds one.
     */
    @Override
    public void a() {
        c.e.b.b.a.e0.a_2.a(loadCallback.context, AdManager.rewardedUnitId,
                new c.e.b.b.a.f_2(new c.e.b.b.a.f_2.a_2()), loadCallback);
    }

    @Override
    public void b(c.e.b.b.a.a_2 error) {
    }

    /**
     * Clears the shared rewarded ad; showRewardedAd shows nothing while it is null.
     */
    @Override
    public void c() {
        AdManager.rewardedAd = null;
    }
}
