package c.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Stand-in for the billing library's service connection (never bound: the client is connected). */
public class q implements ServiceConnection {
    /**
     * Neither argument is kept, so no setup result reaches the state listener, unlike the
     * library's connection.
     */
    public q(b_2 client, c_2 listener) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
