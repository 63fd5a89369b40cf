/*
 * Base contract for map items: activation, change listeners that are told the item and a
 * Location2, bounds, position and selection state.
 */
package app.route.overlay;

import app.core.GeoPoint;
import app.core.Location2;

/**
 * Map symbology.
 */
public interface MapItem {

    void activate();

    void addListener(final MapItemListener item);

    GeoPoint getBounds();

    Location2 getPosition();

    boolean isSelected();

    interface MapItemListener {

        void onItemChanged(final MapItem item, final Location2 location);
    }
}
