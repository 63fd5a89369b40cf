package app.search.ordering;

import java.io.Serializable;

/**
 * Rule describes ordering criteria for a class T.
 *
 * Given two objects of class T, they can be ordered by returning LESSER, EQUAL, GREATER or UNKNOWN.
 */
public interface Rule<T> extends Serializable {
    /**
     * Returning UNKNOWN lets a later rule in a chain decide the order instead.
     */
    ComparisonResult compare(T a, T b);
}
