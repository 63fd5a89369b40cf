/*
 * Serializable single-argument function; it is the one-argument counterpart of BiMapper.
 */
package app.data;

import java.io.Serializable;

@FunctionalInterface
public interface Mapper<A, R> extends Serializable {
    R apply(A a);
}
