/*
 * Serializable function that takes two arguments and returns one result.
 */
package app.data;

import java.io.Serializable;

@FunctionalInterface
public interface BiMapper<A1, A2, R> extends Serializable {
    R apply(A1 a1, A2 a2);
}
