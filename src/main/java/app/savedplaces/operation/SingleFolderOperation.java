/*
 * Looks up a batch of destinations in one folder's store. execute opens the store for the folder
 * and searches it. On results, each SigLocation destination becomes a SavedPlaceItem for the place
 * that ItemMatch finds, or else a plain copy, and NotifyFoundResults is posted; on failure
 * NotifyFailure is posted. Either way finish then closes the store and posts the finished
 * callback.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.welnenix.userprofile.SavedPlaceList;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.SearchSavedPlacesCallbackErrorCode;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.Location2;
import app.core.TaskContext;
import app.data.Result2;
import app.guidance.instruction.WelneNixMapper;
import app.poi.detail.SigLocation;
import app.route.poi.PoiRepository;
import app.savedplaces.PlaceStores;
import app.savedplaces.SavedPlaceItem;
import app.ui.search.AppUtilsKt;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * An operation that handles multiple places within a single folder.
 */
public final class SingleFolderOperation extends Operation {
    public final List<Location2> destinations;
    public final ResultListener listener;
    public final String folder;
    public final PoiRepository context;

    public SingleFolderOperation(final List<? extends Location2> destinations, final String folder,
                                 final UserProfileManager manager, final PoiRepository context,
                                 final TaskContext.ContextServices handler, final ResultListener listener){
        super(manager, handler);
        this.context = context;
        this.listener = listener;
        // The destinations are copied up front; NotifyFoundResults or NotifyFailure releases this
        // copy after notifying.
        this.destinations = WelneNixMapper.copyLocations(destinations);
        // The folder picks both the store and, in SavedPlaceItem, the location type, so a match
        // maps only if it is "/", "/Home/", "/Work/" or "/Recent/". "/Recent/" searches the
        // favourite store.
        this.folder = folder;
    }

    @Override
    public void execute(UserProfile ctx) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // With nothing to look up, an empty success is reported and finish runs without opening a
        // store.
        if (destinations.isEmpty()) {
            handler.post(new NotifyEmptySingle(this));
            finish();
            return;
        }
        SavedPlaceStore store = PlaceStores.storeFor(folder, ctx);
        // The store is recorded before the search, so finish closes it on both callback paths.
        openStores.add(store);
        store.searchSavedPlaces(new SavedPlaceStore.SearchSavedPlacesCallback() {

            @Override
            public void onSearchResults(SavedPlaceList searchResults) {
                boolean debugUi = DebugFlags.DEBUG_UI;
                List<Location2> mapped = new ArrayList<>();
                for (Location2 destination : destinations) {
                    // Destinations that are not SigLocation are dropped from the result.
                    if (destination instanceof SigLocation) {
                        SigLocation item = (SigLocation) destination;
                        Result2 match = AppUtilsKt.findFirstMatching(searchResults, new ItemMatch(item));
                        if (match.isPresent()) {
                            // The saved place supplies the data, while the destination's id and
                            // map-matched position are kept.
                            mapped.add(new SavedPlaceItem(item, (SavedPlace) match.get(), folder, context).copy());
                        } else {
                            mapped.add(item.copy());
                        }
                    }
                }
                handler.post(new NotifyFoundResults(SingleFolderOperation.this, mapped));
                finish();
            }

            @Override
            public void onSearchFailed(SearchSavedPlacesCallbackErrorCode errorCode) {
                errorCode.name();
                // On failure the listener receives false with a null list, not an empty one.
                handler.post(new NotifyFailure(SingleFolderOperation.this));
                finish();
            }
        });
    }

    public interface ResultListener {
        void onResult(boolean success, List<Location2> result);
    }
}
