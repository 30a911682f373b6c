package c.e.b.b.a;

/** Stand-in for the mobile ads SDK's AdError (an ad failed to show); the stand-in never reports one. */
public class a_2 {
}
