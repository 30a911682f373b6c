package c.e.b.b.a;

/** Stand-in for the mobile ads SDK's LoadAdError (an ad failed to load); the stand-in loads never fail. */
public class m {
}
