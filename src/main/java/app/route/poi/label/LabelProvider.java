/*
 * Implementations return the label or icon string, or null when they have none.
 */
package app.route.poi.label;

import app.core.FuelStationWaypoint;

/** Provides poi label. */
@FunctionalInterface
public interface LabelProvider {

    String label(FuelStationWaypoint poi, boolean icon);
}
