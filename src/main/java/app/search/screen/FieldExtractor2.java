package app.search.screen;

import app.data.Mapper;
import app.map.marker.RouteItem;

/**
 * Maps a RouteItem to its route.
 */
public final class FieldExtractor2<A, R> implements Mapper<Object, Object> {
   public static final FieldExtractor2 INSTANCE = new FieldExtractor2<>();

   @Override
   public final Object apply(Object item) {
      // The cast fails with ClassCastException if the item is not a RouteItem.
      return ((RouteItem)item).route;
   }
}
