package c.a.a.a;

/** Stand-in for the billing library's SKU query time-out task: reports the time-out. */
public class a0 implements Runnable {
    public final i listener;

    public a0(i listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.j, null);
    }
}
