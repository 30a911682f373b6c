package c.a.a.a;

import android.content.Context;

/** Stand-in for the billing library's broadcast manager: context and receiver. */
public class w {
    public Context a;
    public v b;

    public w(Context context) {
        this.a = context;
        this.b = new v(this);
    }
}
