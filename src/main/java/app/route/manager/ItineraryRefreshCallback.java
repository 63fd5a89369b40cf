package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.map.selection.MapSelectionItem;
import app.data.ValueConsumer;
import app.util.BoundingBox;

/** Updates whether the itinerary needs a refresh and notifies the itinerary manager. */
public final class ItineraryRefreshCallback implements ValueConsumer {
    public final ItineraryManagerImpl.LocationsCallback itineraryManager;
    public final MapSelectionItem tripPolicy;
    public final BoundingBox clock;

    /**
     * A refresh is flagged only if the source allows it at the given time and the boolean argument
     * is true. The owner is then always notified.
     */
    @Override
    public void accept(final Object o) {
        var callback = itineraryManager;
        var policy = tripPolicy;
        var time = clock;
        callback.itinerary.refreshNeeded = policy.getSource().isAllowedAt(time) && ((Boolean)o);
        callback.owner.notifyChanged();
    }

    public ItineraryRefreshCallback(final ItineraryManagerImpl.LocationsCallback itineraryManager, final MapSelectionItem tripPolicy, final BoundingBox clock) {
        this.itineraryManager = itineraryManager;
        this.tripPolicy = tripPolicy;
        this.clock = clock;
    }

}
