/*
 * A predicate over icon info that passes when the icon's density equals the held one; the
 * combinators delegate to Predicates.
 */
package app.util;

import app.data.Predicate;
import app.data.Predicates;

import com.obsatro.navui.taskkit.location.IconAssetTask;

/** Filter that matches icons of the given density. */
public final class TypeFilter implements Predicate {
    public final IconAssetTask.IconDensity type;

    public TypeFilter(IconAssetTask.IconDensity type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object item) {
        IconAssetTask.IconDensity density = type;
        // Compares with == rather than equals, and an item that is not IconInfo2 throws
        // ClassCastException.
        return (((IconAssetTask.IconInfo2) item).getDensity() == density);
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
