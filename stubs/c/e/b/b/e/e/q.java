package c.e.b.b.e.e;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for the billing library's internal list iterator (over the empty list). */
public class q implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
