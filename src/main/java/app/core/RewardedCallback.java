package app.core;

public class RewardedCallback extends c.e.b.b.a.l {
    public RewardedCallback(RewardedLoadCallback rewardedLoadCallback) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b(c.e.b.b.a.a_2 error) {
    }

    /**
     * Clears the shared rewarded ad; showInterstitial shows nothing while it is null.
     */
    @Override
    public void c() {
        AdManager.rewardedAd = null;
    }
}
