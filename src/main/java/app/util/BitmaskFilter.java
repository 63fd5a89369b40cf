/*
 * A predicate over icon info that passes when every bit of the mask is also set in the value from
 * getScale; the combinators delegate to Predicates.
 */
package app.util;

import app.data.Predicate;
import app.data.Predicates;

import com.obsatro.navui.taskkit.location.IconAssetTask;

/** Filter that checks whether all bits of the mask are set in the icon's value. */
public final class BitmaskFilter implements Predicate {
    public final int mask;

    public BitmaskFilter(int mask) {
        this.mask = mask;
    }

    @Override
    public final boolean test(Object item) {
        int bits = mask;
        // Example: mask 0b0110 passes 0b1110, since 1110 & 0110 = 0110, but fails 0b0100; a zero
        // mask passes every item.
        return (((IconAssetTask.IconInfo2) item).getScale() & bits) == bits;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
