package proto.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import c.e.b.b.a.v.a_2;

/**
 * Stand-in for the mobile ads SDK's internal ad loader (a remote interface): q1 sets the
 * orientation, T1 the load listener, a0 loads, handing a new app-open ad to the kept callback later
 * on the main thread.
 */
public class wr {
    public hq orientation;
    public kk listener;

    public void q1(hq orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void T1(kk listener) throws RemoteException {
        this.listener = listener;
    }

    public void a0(Object request) throws RemoteException {
        kk target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.callback.b(new a_2()));
    }
}
