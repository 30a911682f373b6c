package c.e.b.b.e.e;

/** Stand-in for the billing library's internal immutable list: only the empty one is used. */
public final class s extends h {
    public static final s l = new s();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("index " + index + ", size 0");
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public q iterator() {
        return new q();
    }
}
