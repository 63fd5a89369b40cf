/*
 * Maps a Throwable to Float.MAX_VALUE whatever the error; INSTANCE is a shared stateless instance.
 */
package app.action;

import app.data.Mapper;

public final class MaxFloatMapper<A, R> implements Mapper {
    public static final MaxFloatMapper INSTANCE = new MaxFloatMapper<>();

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return Float.MAX_VALUE;
    }
}
