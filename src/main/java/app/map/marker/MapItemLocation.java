/*
 * Map item whose location is found lazily from a handle or a coordinate through a
 * RouteListenerManager resolver. addListener stores the single listener and either reports a
 * cached location at once or starts resolution; the resolver answers through onError, which caches
 * a non-null location and notifies the listener, with null meaning no location. activate releases
 * and clears the cached location, so the next addListener resolves again. Most entry points assert
 * the client thread when UI debugging is on.
 */
package app.map.marker;

import app.core.GeoPoint;
import app.core.Location2;
import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItem;
import app.route.overlay.MapItems;
import app.tasks.MapItemsListener;
import app.tasks.RouteListenerManager;
import app.util.DebugFlags;

import java.util.Objects;

public class MapItemLocation implements MapItem, MapViewComponent.ListenerSet.ErrorListener {
  public final String handle;
  public GeoPoint coordinate;
  public Location2 location;
  public final MapViewComponent.ListenerSet resolver;
  /**
   * Only one listener is kept; each addListener replaces the previous one.
   */
  public MapItem.MapItemListener listener;

  @Override
  public Location2 getPosition() {
    return location;
  }

  @Override
  public GeoPoint getBounds() {
    if (DebugFlags.DEBUG_UI) {
      WelneNixMapper.assertClientThread();
    }
    Location2 location2 = location;
    // Until a location is resolved this falls back to the raw coordinate, and it is null when
    // neither exists.
    return location2 != null ? location2.getCoordinate() : coordinate;
  }

  @Override
  public void onError(Location2 location2) {
    if (DebugFlags.DEBUG_LOGGING) {
      String message = "onLocationResolved(), location: " + location2;
    }
    if (DebugFlags.DEBUG_UI) {
      WelneNixMapper.assertClientThread();
    }

    // A result that arrives while no listener is set is dropped, not cached.
    if (listener != null) {
      if (location2 != null) {
        location = location2;
        listener.onItemChanged(this, location2);
      } else {
        listener.onItemChanged(this, null);
      }
    }

  }

  @Override
  public void addListener(MapItem.MapItemListener listener) {
    if (DebugFlags.DEBUG_UI) {
      WelneNixMapper.assertClientThread();
    }
    if (listener == null) {
      throw new IllegalArgumentException("MapItemLocationListener can't be null");
    } else {
      this.listener = listener;
      // A cached location is reported immediately without resolving again.
      if (location != null) {
        listener.onItemChanged(this, location);
      } else {
        // The handle takes precedence over the coordinate when both are set.
        String uuid = handle;
        if (uuid != null) {
          boolean debugUi = DebugFlags.DEBUG_UI;
          resolveByUuid(resolver, uuid);
        } else if (coordinate != null) {
          boolean debugUi = DebugFlags.DEBUG_UI;
          ((RouteListenerManager) resolver).resolveWgs84Coordinate2(coordinate, this);
        } else {
          boolean warningLogging = DebugFlags.WARNING_LOGGING;
          // With neither handle nor coordinate, the listener is told at once that there is no
          // location.
          listener.onItemChanged(this, null);
        }
      }
    }
  }

  public void resolveByUuid(MapViewComponent.ListenerSet locationResolver, String locationUuid) {
    // The resolver must be a RouteListenerManager; any other type fails this cast.
    RouteListenerManager manager = (RouteListenerManager) locationResolver;
    Objects.requireNonNull(manager);
    if (DebugFlags.DEBUG_LOGGING) {
      String message = "resolvePersonalLocationByUuid(), locationUuid: " + locationUuid + ", listener: " + this;
    }
    // The result comes back asynchronously through onError on this item.
    manager.poiResolver.replaceRoute(locationUuid, new MapItemsListener(manager, this), 0);
  }

  @Override
  public String toString() {
    String description = getClass().getSimpleName() + "(coordinate: " + coordinate + ", handle: " + handle + ")@" + Integer.toHexString(hashCode());
    return description;
  }

  @Override
  public void activate() {
    boolean debugLogging = DebugFlags.DEBUG_LOGGING;
    // The location is released before the field is cleared; calling activate again with nothing
    // cached does nothing.
    if (location != null) {
      location.release();
      location = null;
    }

  }

  public MapItemLocation(String handle, GeoPoint coordinate, MapViewComponent.ListenerSet resolver) {
    this.handle = handle;
    this.coordinate = coordinate;
    this.resolver = resolver;
  }

  @Override
  public boolean isSelected() {
    // Selection is decided by MapItems.accepts, not by any field on this item.
    return MapItems.accepts(this);
  }
}
