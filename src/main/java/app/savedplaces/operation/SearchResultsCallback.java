/*
 * Collects one store's saved-place search answer into a map shared with the other stores'
 * callbacks. It also counts down their common Latch and fires onComplete when the count reaches
 * zero.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.welnenix.userprofile.SavedPlaceList;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.SearchSavedPlacesCallbackErrorCode;

import app.savedplaces.Latch;

import java.util.List;
import java.util.Map;

public class SearchResultsCallback implements SavedPlaceStore.SearchSavedPlacesCallback {
    public final Map<String, List<SavedPlace>> results;
    public final String storeId;
    public final Latch latch;

    public SearchResultsCallback(Map<String, List<SavedPlace>> results, String storeId, Latch latch) {
        this.results = results;
        this.storeId = storeId;
        this.latch = latch;
    }

    @Override
    public void onSearchResults(SavedPlaceList savedPlaceList) {
        // Results are kept under this store's id. A failed search adds no entry but still counts
        // down, so the latch completes even when some stores fail.
        results.put(storeId, savedPlaceList);
        if (latch.remaining.decrementAndGet() == 0) {
            latch.onComplete();
        }
    }

    @Override
    public void onSearchFailed(SearchSavedPlacesCallbackErrorCode searchSavedPlacesCallbackErrorCode) {
        searchSavedPlacesCallbackErrorCode.name();
        if (latch.remaining.decrementAndGet() == 0) {
            latch.onComplete();
        }
    }
}
