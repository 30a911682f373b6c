package c.e.b.b.a;

import android.content.Context;

/** Stand-in for the mobile ads SDK's AdView (a banner): an empty view, see k. */
public class i extends k {
    public i(Context context) {
        super(context);
    }
}
