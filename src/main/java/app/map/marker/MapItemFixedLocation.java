/*
 * Map item with a fixed position and no handle, so addListener resolves it by coordinate;
 * resolving by UUID throws UnsupportedOperationException.
 */
package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemMarker;

public class MapItemFixedLocation extends MapItemLocation implements MapItemMarker{

  public MapItemFixedLocation(MapViewComponent.ListenerSet resolver,GeoPoint position){
    super(null,position,resolver);
  }

  @Override
  public void resolveByUuid(MapViewComponent.ListenerSet locationResolver, String string){
    throw new UnsupportedOperationException("This method is not used");
  }
}
