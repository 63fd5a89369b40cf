/*
 * Mapper that reads the routeItem field from a RouteHolder; any other input fails the cast.
 */
package app.search.screen;

import app.data.Mapper;

public final class FieldExtractor<A, R> implements Mapper {
    public static final FieldExtractor INSTANCE = new FieldExtractor<>();

    @Override
    public Object apply(Object a) {
        return ((RouteHolder) a).routeItem;
    }
}
