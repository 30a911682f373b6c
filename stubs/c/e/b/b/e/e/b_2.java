package c.e.b.b.e.e;

/** Stand-in for the billing library's internal list factory: the empty list. */
public final class b_2 {
    public static final s m = s.l;
}
