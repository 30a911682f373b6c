package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the billing library's purchases broadcast receiver (never registered here). */
public class v extends BroadcastReceiver {
    public boolean c_4;
    public w d;

    public v(w manager) {
        this.d = manager;
    }

    /**
     * Empty, whereas the library's receiver forwards purchase broadcasts to the purchases
     * listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
