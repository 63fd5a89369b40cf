/*
 * Finds which of the given point tags match saved places by searching every store in
 * PlaceStores.folders. Each store answers through a SearchResultsCallback that writes into a
 * shared TreeMap keyed by store id and counts down a Latch. When the last store answers,
 * onComplete matches saved places to tags, wraps each match in a SavedPlaceItem and posts the list
 * through handler before finish().
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.ui.search.AppUtilsKt;
import app.core.Location2;
import app.data.Result2;
import app.poi.detail.SigLocation;
import app.poi.detail.SigLocation.PointTag;
import app.route.poi.PoiRepository;
import app.savedplaces.Latch;
import app.savedplaces.PlaceStores;
import app.savedplaces.SavedPlaceItem;
import app.core.TaskContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SearchPlacesTask extends Operation {
    public final List<PointTag> points;
    public final PoiRepository repository;
    public final SearchListener listener;

    public SearchPlacesTask(List<PointTag> points, UserProfileManager upm, PoiRepository repository, TaskContext.ContextServices cs, SearchListener listener) {
        super(upm, cs);
        this.repository = repository;
        this.listener = listener;
        // The task builds its own list: each tag's location goes through copy() and a cast to
        // SigLocation, keeping the original index.
        this.points = new ArrayList<>();
        for (PointTag tag : points) {
            this.points.add(new PointTag((SigLocation) tag.location.copy(), tag.index));
        }
    }

    @Override
    public void execute(UserProfile userProfile) {
        // With no tags, no store is searched and the listener gets NotifyEmptyOperation instead of
        // results.
        if (points.isEmpty()) {
            handler.post(new NotifyEmptyOperation(listener));
            finish();
            return;
        }
        final Map<String, List<SavedPlace>> results = new TreeMap<>();
        // The count equals the number of folders, one for each search started below, so onComplete
        // runs after every store has reported results or failure.
        final Latch latch = new Latch(PlaceStores.folders.size()) {
            @Override
            public void onComplete() {
                final List<PointTag> locations = new ArrayList<>();
                for (Map.Entry<String, List<SavedPlace>> entry : results.entrySet()) {
                    for (SavedPlace activation : entry.getValue()) {
                        // Only the first tag matching a saved place is used, and saved places that
                        // match no tag are dropped. The tag's index is kept on the new PointTag.
                        Result2<PointTag> result = AppUtilsKt.findFirstMatching(points, new PlaceIdMatch(activation));
                        if (result.isPresent()) {
                            PointTag tag = result.get();
                            Location2 tagLocation = tag.location;
                            String tagFolder = tagLocation.getFolder();
                            Location2.LocationType locType = tagLocation.getType();
                            SavedPlaceItem spItem = new SavedPlaceItem(tagLocation, activation, tagFolder,
                                    repository, locType);
                            locations.add(new PointTag(spItem.copy(), tag.index));
                        }
                    }
                }
                NotifyResultsAndRelease notifyResultsAndRelease = new NotifyResultsAndRelease(SearchPlacesTask.this, locations);
                handler.post(notifyResultsAndRelease);
                finish();
            }
        };
        for (String folder : PlaceStores.folders) {
            SavedPlaceStore store = PlaceStores.storeFor(folder, userProfile);
            openStores.add(store);
            store.searchSavedPlaces(new SearchResultsCallback(results, folder, latch));
        }
    }

    public interface SearchListener {
        void onSearchComplete(boolean success, List<PointTag> points);
    }
}
