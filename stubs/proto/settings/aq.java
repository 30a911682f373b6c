package proto.settings;

import android.content.Context;

/** Stand-in for the mobile ads SDK's internal request mapper: the request itself is the parcel. */
public class aq {
    public static final aq a = new aq();

    public Object a(Context context, nt request) {
        return request;
    }
}
