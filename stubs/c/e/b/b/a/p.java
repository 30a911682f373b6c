package c.e.b.b.a;

/** Stand-in for the mobile ads SDK's OnUserEarnedRewardListener. */
public interface p {
    void a(Object rewardItem);
}
