/*
 * Ties a MapRegionPage to the trip-list callback interface and declares no methods of its own.
 */
package app.guidance.instructions;

import app.task.listener.TripListener;

public final class ProviderAdapter implements TripListener.TripListCallback {
    public final MapRegionPage source;

    public ProviderAdapter(MapRegionPage mapRegionPage) {
        this.source = mapRegionPage;
    }
}
