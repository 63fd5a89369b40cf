package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.map.selection.MapSelectionItem;
import app.data.ValueConsumer;
import app.util.BoundingBox;

/** Updates whether the itinerary is usable on the selected map and lets the itinerary manager go on. */
public final class ItineraryRefreshCallback implements ValueConsumer {
    public final ItineraryManagerImpl.LocationsCallback itineraryManager;
    public final MapSelectionItem tripPolicy;
    public final BoundingBox clock;

    /**
     * The itinerary is enabled only if the selected map's bounds contain the itinerary's bounds and the boolean argument
     * is true. The owner's queue then always moves on.
     */
    @Override
    public void accept(final Object o) {
        var callback = itineraryManager;
        var policy = tripPolicy;
        var time = clock;
        callback.itinerary.enabled = policy.getSource().containsBox(time) && ((Boolean)o);
        callback.owner.drainQueue();
    }

    public ItineraryRefreshCallback(final ItineraryManagerImpl.LocationsCallback itineraryManager, final MapSelectionItem tripPolicy, final BoundingBox clock) {
        this.itineraryManager = itineraryManager;
        this.tripPolicy = tripPolicy;
        this.clock = clock;
    }

}
