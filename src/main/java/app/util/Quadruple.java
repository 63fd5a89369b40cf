/*
 * Immutable holder for four values of independent types, with value equality and hashing. Any
 * component may be null, and null matches only null.
 */
package app.util;

public class Quadruple<A, B, C, D> {

    public final A first;

    public final B second;

    public final C third;

    public final D fourth;

    public Quadruple(final A a, final B b, final C c, final D d) {
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // Exact class matching means a subclass instance never equals a plain Quadruple with the
        // same values.
        if (null == other || this.getClass() != other.getClass()) return false;

        final Quadruple<?, ?, ?, ?> quadruple = (Quadruple<?, ?, ?, ?>) other;

        // Each component check is null-safe, and the first mismatch returns false without
        // comparing later components.
        if (null != this.first ? !this.first.equals(quadruple.first) : null != quadruple.first)
            return false;
        if (null != this.second ? !this.second.equals(quadruple.second) : null != quadruple.second)
            return false;
        if (null != this.third ? !this.third.equals(quadruple.third) : null != quadruple.third)
            return false;
        return null != this.fourth ? this.fourth.equals(quadruple.fourth) : null == quadruple.fourth;
    }

    @Override
    public int hashCode() {
        // Null components count as 0. With the Integers 1, 2, 3 and 4, the hash is
        // ((1*31+2)*31+3)*31+4 = 31810, so the same values in a different order usually hash
        // differently.
        int p = null != this.first ? this.first.hashCode() : 0;
        p = 31 * p + (null != this.second ? this.second.hashCode() : 0);
        p = 31 * p + (null != this.third ? this.third.hashCode() : 0);
        p = 31 * p + (null != this.fourth ? this.fourth.hashCode() : 0);
        return p;
    }
}
