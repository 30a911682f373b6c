package c.e.b.b.a;

/** Stand-in for the mobile ads SDK's AdRequest (f_2.a_2 is its Builder); it carries nothing. */
public class f_2 {
    public f_2(f_2.a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
