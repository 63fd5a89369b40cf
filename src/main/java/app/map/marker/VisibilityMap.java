/*
 * Holds one enabled flag per MapLayer value in an EnumMap. The no-argument constructor enables
 * every layer, and the copy constructor fills every key from another configuration, which must be
 * a VisibilityMap. Since both constructors set all keys, isEnabled always finds an entry to unbox.
 */
package app.map.marker;

import androidx.annotation.NonNull;

import app.mapview.TrafficFlowSource;
import app.mapview.TrafficFlowSource.LayerSettings.MapLayer;

import java.util.EnumMap;
import java.util.Map;

/**
 * A {@link TrafficFlowSource.LayerSettings} implementation backed by an {@link EnumMap} in which
 * every layer starts enabled.
 */
public class VisibilityMap implements TrafficFlowSource.LayerSettings {
    public final Map<MapLayer, Boolean> enabledByType = new EnumMap<>(MapLayer.class);

    public VisibilityMap() {
        final MapLayer[] layers = MapLayer.values();

        for(int pos = 0, size = layers.length; pos < size; ++pos) {
            MapLayer value = layers[pos];
            enabledByType.put(value, Boolean.TRUE);
        }
    }

    public VisibilityMap(final TrafficFlowSource.LayerSettings configuration) {
        super();

        copyFrom(configuration);
    }

    public boolean isEnabled(MapLayer mapLayer) {
        // Unboxing relies on every key being present, which both constructors ensure.
        return enabledByType.get(mapLayer);
    }

    public void copyFrom(@NonNull final TrafficFlowSource.LayerSettings configuration) {
        for(final MapLayer value : MapLayer.values()) {
            // The cast means any other LayerSettings implementation causes a ClassCastException.
            enabledByType.put(value, ((VisibilityMap) configuration).isEnabled(value));
        }
    }

    public void setEnabled(MapLayer layerName, final boolean value) {
        enabledByType.put(layerName, value);
    }
}
