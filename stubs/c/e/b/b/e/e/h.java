package c.e.b.b.e.e;

import java.util.AbstractList;

/** Stand-in for the billing library's internal immutable list supertype. */
public abstract class h extends AbstractList<Object> {
}
