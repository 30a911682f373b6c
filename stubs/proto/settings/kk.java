package proto.settings;

import c.e.b.b.a.v.a_2;

/** Stand-in for the mobile ads SDK's internal app-open load listener: keeps the load callback. */
public class kk {
    public final a_2.a_3 callback;
    public final String adUnitId;

    public kk(a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
