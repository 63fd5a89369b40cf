package app.userprofile.store;

import com.obsatro.welnenix.userprofile.SavedTripStore;

import app.savedtrip.api.ListResponseHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Get a [SavedTrip2] by its [id].
 *
 *
 * @param handler callback handler to be notified of the result of this data store operation.
 */
public final class GetSavedTripFunction extends Lambda<Unit> implements Function1<SavedTripStore, Unit> {
    public final String tripId;
    public final ListResponseHandler handler;

    public GetSavedTripFunction(String id, ListResponseHandler handler) {
        super(1);
        this.tripId = id;
        this.handler = handler;
    }

    @Override
    public Unit invoke(SavedTripStore savedTripStore) {

        // A null store means no active profile or store; the request is dropped and the handler is
        // never called.
        if (savedTripStore != null) {
            // Each request gets its own callback bound to this handler.
            savedTripStore.getSavedTrip(this.tripId, new SavedTripStoreHolder.SavedTripCallback(this.handler));
        }

        return Unit.INSTANCE;
    }
}
