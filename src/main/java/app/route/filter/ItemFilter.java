package app.route.filter;

import app.core.result.Place2;

/**
 * Returns whether the given item is accepted.
 */
public interface ItemFilter {

    /**
     * Implementations must tolerate any Place2; non-matching types are usually accepted.
     */
    boolean accepts(Place2 item);
}
