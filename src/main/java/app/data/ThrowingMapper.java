package app.data;

import app.reflection.MalformedParameterException;

import java.io.Serializable;

/**
 * Single-argument function, like Mapper, whose apply may reject its argument as malformed.
 */
@FunctionalInterface
public interface ThrowingMapper<A, R> extends Serializable {
    R apply(A a) throws MalformedParameterException;
}
