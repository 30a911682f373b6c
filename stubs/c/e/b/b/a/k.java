package c.e.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the mobile ads SDK's BaseAdView: an empty FrameLayout; loading a banner (a(f_2))
 * shows nothing.
 */
public class k extends FrameLayout {
    public g_2 adSize;
    public String adUnitId;

    public k(Context context) {
        super(context);
    }

    /**
     * Both setters can be called any number of times here, while the SDK's AdView throws
     * IllegalStateException when the ad size or the ad unit id is set a second time.
     */
    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** loadAd: no banner is fetched. */
    public void a(f_2 request) {
    }
}
