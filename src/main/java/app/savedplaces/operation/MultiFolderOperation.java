/*
 * Looks up a batch of destinations across every folder in PlaceStores at once. execute opens one
 * store per folder and starts a search on each, handing SearchResultsCallback the shared map and a
 * latch sized to the folder count. In onComplete, each SigLocation destination is replaced by a
 * SavedPlaceItem for the first folder that holds a matching place, or else by a plain copy. The
 * list is then posted to the listener, and the stores are closed.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.Location2;
import app.core.TaskContext;
import app.data.Result2;
import app.data.ValueConsumer;
import app.guidance.instruction.WelneNixMapper;
import app.poi.detail.SigLocation;
import app.route.poi.PoiRepository;
import app.savedplaces.Latch;
import app.savedplaces.PlaceIdFilter;
import app.savedplaces.PlaceMapper;
import app.savedplaces.PlaceStores;
import app.ui.search.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An operation that handles multiple places across all saved place folders.
 */
public final class MultiFolderOperation extends Operation {
    public final List<Location2> destinations;
    public final MultiResultListener listener;
    public final PoiRepository context;

    public MultiFolderOperation(final List<? extends Location2> destinations,
                                final UserProfileManager manager, final PoiRepository context,
                                final TaskContext.ContextServices handler, final MultiResultListener listener) {
        super(manager, handler);
        this.context = context;
        this.listener = listener;
        // The destinations are copied up front; NotifyMultiResults releases this copy after
        // notifying.
        this.destinations = WelneNixMapper.copyLocations(destinations);
    }

    @Override
    public void execute(final UserProfile ctx) {
        // With no destinations the listener gets an empty success, and finish runs before any
        // store has been opened.
        if (destinations.isEmpty()) {
            handler.post(new NotifyEmptyMulti(this));
            finish();
            return;
        }
        // The TreeMap iterates its keys in the order "/", "/Home/", "/Work/". When a place id
        // exists in several folders, the favourites match wins, then Home, then Work.
        final Map<String, List<SavedPlace>> resultsByFolder = new TreeMap<String, List<SavedPlace>>();
        // The count is three here, one per folder. The map is handed only to
        // SearchResultsCallback, so its entries come from those searches.
        final Latch latch = new Latch(PlaceStores.folders.size()) {

            @Override
            public void onComplete() {
                final List<Location2> mapped = new ArrayList<>();
                for (Location2 destination : destinations) {
                    // Destinations that are not SigLocation are left out of the result list
                    // entirely.
                    if (destination instanceof SigLocation) {
                        boolean found = false;
                        SigLocation item = (SigLocation) destination;
                        for (Map.Entry<String, List<SavedPlace>> entry : resultsByFolder.entrySet()) {
                            // The item's folder name is used as the saved-place id to search for.
                            Result2 match = AppUtilsKt.findFirstMatching(entry.getValue(), new PlaceIdFilter(item.getFolderName()));
                            found = match.map(new PlaceMapper(item, entry.getKey(), context)).ifPresent(new ValueConsumer<Location2>() {
                                @Override
                                public void accept(Location2 value) {
                                    mapped.add(value);
                                }
                            }).isPresent();
                            if (found) {
                                break;
                            }
                        }
                        // No folder held the id, so the destination passes through as a copy that
                        // keeps its own type.
                        if (!found) {
                            mapped.add(item.copy());
                        }
                    }
                }
                handler.post(new NotifyMultiResults(MultiFolderOperation.this, mapped));
                // finish closes all three stores and then posts FinishOperation.
                finish();
            }
        };

        for (String path: PlaceStores.folders) {
            final SavedPlaceStore store = PlaceStores.storeFor(path, ctx);
            // Each store is registered before its search starts, so finish closes it whatever the
            // search does.
            openStores.add(store);
            store.searchSavedPlaces(new SearchResultsCallback(resultsByFolder, path, latch));
        }
    }

    public interface MultiResultListener {
        void onResult(boolean success, List<Location2> result);
    }
}
