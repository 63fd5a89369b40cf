/*
 * Base class for properties holding two values; equality and hashing are by runtime class plus
 * both values, and Event2.forEachOfType and PropertyConsumer read the two public fields directly.
 */
package app.event;

import app.support.Log2;

/**
 * A property containing two values.
 * The two values are final.
 */
public abstract class PairProperty<T, R> implements Property2 {
    public final T first;
    public final R second;

    public PairProperty(T t, R u) {
        first = t;
        second = u;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        PairProperty<?, ?> that = (PairProperty<?, ?>) o;

        // Both values are compared with their own equals, so first and second must be non-null for
        // equals and hashCode to work.
        return first.equals(that.first)
                && second.equals(that.second);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * h(first) + h(second); for hashes 1 and 2 that gives 33.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = Log2.newBuilder("first=").append(first);
        return stringBuilder.append(", second=").append(second).toString();
    }
}
