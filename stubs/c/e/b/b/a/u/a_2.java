package c.e.b.b.a.u;

import c.e.b.b.a.f_2;

/** Stand-in for the mobile ads SDK's AdManagerAdRequest (a_2.a_3 is its Builder); it carries nothing. */
public class a_2 extends f_2 {
    public a_2(a_3 builder) {
        super(builder);
    }

    public static class a_3 extends f_2.a_2 {
        public a_3() {
        }
    }
}
