/*
 * Its c override clears AdManager.interstitialAd so that loadInterstitial requests again; the
 * other overrides do nothing.
 */
package app.core;

public class InterstitialCallback extends c.e.b.b.a.l {
    public InterstitialCallback(c.e.b.b.a.a0.b_2 loadCallback) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b(c.e.b.b.a.a_2 error) {
    }

    @Override
    public void c() {
        AdManager.interstitialAd = null;
    }
}
