package app.util;

/**
 * A key made of two objects, equal to every other key of the same two objects.
 */
public final class PairKey {

    private final Object first;
    private final Object second;

    private PairKey(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The key of the two objects, in this order.
     */
    public static PairKey of(Object first, Object second) {
        return new PairKey(first, second);
    }

    public boolean equals(Object other) {
        if (!(other instanceof PairKey)) {
            return false;
        }
        PairKey key = (PairKey) other;
        return same(first, key.first) && same(second, key.second);
    }

    public int hashCode() {
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
