package c.e.b.b.a.e0;

import c.e.b.b.a.m;

/** Stand-in for the mobile ads SDK's RewardedAdLoadCallback: a(m) failed, b(ad) loaded. */
public abstract class b_2 {
    public abstract void a(m loadAdError);

    public abstract void b(Object ad);
}
