/*
 * Maps an Iterable to a list, supplied by ArrayListSupplier, that holds only the elements
 * ContinuousReplanningPredicate accepts.
 */
package app.route.manager;

import app.nav.kit.collect.filter.CollectionFilters;
import d.a.a.q0.functional.ArrayListSupplier;
import app.data.Mapper;

import java.io.Serializable;

/** Filters an iterable with {@link ContinuousReplanningPredicate}. */
public final class ItemMapper implements Mapper, Serializable {
    public static final ItemMapper INSTANCE = new ItemMapper();

    @Override public Object apply(Object item) {
        // Input that is not an Iterable fails here with a ClassCastException.
        Iterable iterable = (Iterable) item;
        return CollectionFilters.filter(iterable, ArrayListSupplier.INSTANCE, ContinuousReplanningPredicate.INSTANCE);
    }
}
