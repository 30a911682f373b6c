package c.e.b.b.a;

/**
 * Stand-in for the mobile ads SDK's FullScreenContentCallback: a() the ad was dismissed, b(a_2) it
 * failed to show, c() it was shown.
 */
public abstract class l {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
