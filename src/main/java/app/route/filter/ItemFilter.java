package app.route.filter;

import app.core.result.PlaceResult;

/**
 * Returns whether the given item is accepted.
 */
public interface ItemFilter {

    /**
     * Implementations must tolerate any PlaceResult; non-matching types are usually accepted.
     */
    boolean accepts(PlaceResult item);
}
