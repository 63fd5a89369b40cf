/*
 * Identity mapper that casts its input to List, letting a flatMap expand each element of a
 * collection of lists.
 */
package app.map.region;

import app.data.Mapper;

import java.util.List;

public final class ListCastMapper<A, R> implements Mapper {
    public static final ListCastMapper INSTANCE = new ListCastMapper();

    @Override
    public Object apply(Object o) {
        return (List) o;
    }
}
