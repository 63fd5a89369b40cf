/*
 * Groups markers into child layers of one parent layer, one child per zOrder tier, kept in a
 * TreeSet sorted by zOrder. MarkerAddAction adds entries and relies on this order when it moves
 * each tier's layer to the top from lowest to highest. removeMarker finds the entry that holds a
 * marker and takes the marker off that child layer.
 */
package app.map.marker;

import com.obsatro.welnenix.map.Layer;
import com.obsatro.welnenix.map.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerLayerGroup {
  public final Layer layer;
  public final TreeSet<MarkerLayerEntry> entries;

  public MarkerLayerGroup(Layer parentLayer) {
    super();
    Intrinsics.checkNotNullParameter(parentLayer, "parentLayer");
    this.layer = parentLayer;
    this.entries = new TreeSet<>();
  }

  /**
   * Takes the marker off the tier layer that holds it; a marker that no entry holds is ignored.
   */
  public final void removeMarker(Marker marker) {
    for (MarkerLayerEntry entry : entries) {
      // Only the first entry that holds the marker is changed.
      if (entry.markers.remove(marker)) {
        entry.layer.removeMarker(marker);
        return;
      }
    }
  }

  public static final class MarkerLayerEntry implements Comparable {
    public final Layer layer;
    public final int zOrder;
    public final List<Marker> markers;

    /** Bit 2 of {@code defaults} resets zOrder to 0, bit 4 replaces markers with a new list. */
    public MarkerLayerEntry(Layer layer, int zOrder, List list, int defaults) {
      super();
      if ((defaults & 2) != 0) {
        zOrder = 0;
      }

      List<Marker> markerList;
      if ((defaults & 4) != 0) {
        markerList = new ArrayList<>();
      } else {
        markerList = list;
      }

      Intrinsics.checkNotNullParameter(layer, "layer");
      Intrinsics.checkNotNullParameter(markerList, "markers");
      this.layer = layer;
      this.zOrder = zOrder;
      this.markers = markerList;
    }

    @Override
    public int compareTo(Object other) {
      MarkerLayerEntry entry = (MarkerLayerEntry) other;
      Intrinsics.checkNotNullParameter(entry, "other");
      // The TreeSet uses this comparison, so an entry whose zOrder is already present is not added
      // as a second tier.
      return this.zOrder - entry.zOrder;
    }
  }
}
