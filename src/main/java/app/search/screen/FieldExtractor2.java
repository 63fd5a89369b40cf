/*
 * Mapper that casts each item to RouteItem and returns its value field; the type parameters A and
 * R take no part.
 */
package app.search.screen;

import app.data.Mapper;

public final class FieldExtractor2<A, R> implements Mapper<Object, Object> {
   public static final FieldExtractor2 INSTANCE = new FieldExtractor2<>();

   @Override
   public final Object apply(Object item) {
      return ((RouteItem)item).value;
   }
}
