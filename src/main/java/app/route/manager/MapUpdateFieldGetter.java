/*
 * A single shared Kotlin function that maps a map region to its regionId, for places that take a
 * region-to-id function.
 */
package app.route.manager;

import app.map.sigupdate.MapRegion2;

public final class MapUpdateFieldGetter implements kotlin.jvm.functions.Function1 {
  public static final MapUpdateFieldGetter INSTANCE = new MapUpdateFieldGetter();

  @Override
  public final Object invoke(Object obj) {
    return ((MapRegion2) obj).regionId;
  }
}
