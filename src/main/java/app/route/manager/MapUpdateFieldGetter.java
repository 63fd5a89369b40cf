package app.route.manager;

import app.map.sigupdate.MapRegion2;

/**
 * Extracts a map region's id.
 */
public final class MapUpdateFieldGetter implements o0.v.b.l {
  public static final MapUpdateFieldGetter INSTANCE = new MapUpdateFieldGetter();

  @Override
  public final Object g(Object obj) {
    return ((MapRegion2) obj).regionId;
  }
}
