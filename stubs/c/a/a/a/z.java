package c.a.a.a;

/**
 * Stand-in for the billing library's consume time-out task; the stand-in never times out and
 * the app's consume listener has no method, so there is nothing to report.
 */
public class z implements Runnable {
    public z(g_2 listener, f_2 params) {
    }

    @Override
    public void run() {
    }
}
