/*
 * Callback that finishes adding a styled marker to a CustomMapLayer once its MarkerBuilder is
 * ready. It acts only while the marker is still in the layer's drawnMarkers set. If the layer
 * holder exists, it finds or creates the child layer for the requested tier, adds the marker
 * there, records it on the CustomMapMarker and in the owner's marker map, and wires click
 * handling; it then notifies the optional callback and removes the marker from drawnMarkers.
 */
package app.map.marker;

import app.guidance.instruction.WelneNixMapper;
import app.map.v2.MapInputControl;
import app.map.v2.OwnerHolder;
import app.route.overlay.MarkerItem;
import app.util.DebugFlags;

import com.obsatro.welnenix.map.Layer;
import com.obsatro.welnenix.map.Marker;
import com.obsatro.welnenix.map.MarkerBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerAddAction implements CustomMapLayer.Callback2 {
  public final CustomMapLayer owner;
  public final CustomMapMarker item;
  public final int index;
  public final CustomMapLayer.Callback2 callback;

  @Override
  public final void onResult(Object data) {
    CustomMapLayer layer = owner;
    CustomMapMarker mapMarker = item;
    int tier = index;
    CustomMapLayer.Callback2 resultCallback = callback;
    MarkerBuilder markerBuilder = (MarkerBuilder) data;
    // Results for markers no longer in drawnMarkers are ignored completely, including the
    // callback.
    if (layer.drawnMarkers.contains(mapMarker)) {
      CustomMapLayer.LayerHolder layerHolder = layer.layerHolder;
      // Without a layer holder nothing is drawn, but the callback still runs and the pending entry
      // is still cleared.
      if (layerHolder != null) {
        MarkerLayerGroup markerLayerGroup = layerHolder.markerGroup;
        Objects.requireNonNull(markerLayerGroup);
        Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        Iterator<MarkerLayerGroup.MarkerLayerEntry> iterator = markerLayerGroup.entries.iterator();

        MarkerLayerGroup.MarkerLayerEntry found;
        // Linear search for the entry whose zOrder equals the tier; found ends up null when the
        // iterator runs out.
        do {
          if (!iterator.hasNext()) {
            found = null;
            break;
          }
          found = iterator.next();
        } while (found.zOrder != tier);

        MarkerLayerGroup.MarkerLayerEntry entry = found;
        if (entry == null) {
          // A new tier gets its own child layer of the group's parent layer, and flag 4 gives it
          // an empty marker list.
          Layer overlayIconsLayer = markerLayerGroup.layer.addLayer();
          Intrinsics.checkNotNullExpressionValue(overlayIconsLayer, "parentLayer.addLayer()");
          entry = new MarkerLayerGroup.MarkerLayerEntry(overlayIconsLayer, tier, null, 4);
          TreeSet<MarkerLayerGroup.MarkerLayerEntry> entries = markerLayerGroup.entries;
          entries.add(entry);
          // Re-stack all tier layers so that higher tiers end up on top
          for (MarkerLayerGroup.MarkerLayerEntry e : entries) {
            markerLayerGroup.layer.moveLayerToTop(e.layer);
          }
        }

        // The marker is also kept in the entry's list so MarkerLayerGroup.removeMarker can find
        // its layer later.
        Marker marker = entry.layer.addMarker(markerBuilder);
        List<Marker> markers = entry.markers;
        Intrinsics.checkNotNullExpressionValue(marker, "this");
        markers.add(marker);
        Intrinsics.checkNotNullExpressionValue(marker, "(\n            layers.fin\u2026)\n            }\n        }");
        Objects.requireNonNull(mapMarker);
        mapMarker.marker = marker;
        // Clicks on the marker go to the selection handler of the map's gesture handler, which
        // must be a MapInputControl.
        marker.setClickListener(((MapInputControl) layer.mapSource.getGestureHandler()).selectionHandler.markerClickListener);
        OwnerHolder holder = (OwnerHolder) layer.callbackHolder;
        Objects.requireNonNull(holder);
        if (DebugFlags.DEBUG_UI) {
          WelneNixMapper.assertClientThread();
        }

        // Keyed by the platform Marker so a click can be mapped back to its CustomMapMarker; an
        // existing mapping for the same marker is overwritten.
        MarkerItem oldItem = holder.outer.markerEntries.put(marker, mapMarker);
        if (oldItem != null && DebugFlags.WARNING_LOGGING) {
          String message = "Added CustomMapMarker replaced an existing one: " + oldItem;
        }
      }

      if (resultCallback != null) {
        resultCallback.onResult(mapMarker);
      }

      // Clearing the pending entry last means a second result for the same marker is ignored.
      layer.drawnMarkers.remove(mapMarker);
    }

  }

  public MarkerAddAction(CustomMapLayer owner, CustomMapMarker item, int index, CustomMapLayer.Callback2 callback) {
    this.owner = owner;
    this.item = item;
    this.index = index;
    this.callback = callback;
  }
}
