package proto.settings;

import android.content.Context;

/** Stand-in for the mobile ads SDK's internal app-open ad loader creator: d(...) makes a loader. */
public class qq {
    public qq(zq factory, Context context, bq adSize, String adUnitId, l50 adapter) {
    }

    public Object d(Context context, boolean remote) {
        return new wr();
    }
}
