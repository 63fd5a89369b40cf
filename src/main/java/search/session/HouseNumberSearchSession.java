/*
 * Looks up a house number within a known fallback result and reports whether it was found.
 * onResumed either publishes the fallback itself or starts an asynchronous lookup with this
 * session as callback. onSegmentsLoaded then publishes every returned location, tells the listener
 * about an unmatched house number when needed, and ends the search.
 */
package search.session;

import app.core.Location2;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;
import app.search.model2.AddressSearchResult;
import app.tasks.LocationSearchTaskImpl;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.ArrayList;
import java.util.List;

public final class HouseNumberSearchSession extends AbstractSearchSession implements LocationInfoManager.RouteSegmentCallback {
    public final DestinationInfo fallbackQuery;
    /**
     * Holds the first returned location only when the response was non-empty and none of it
     * matched.
     */
    public DestinationInfo firstResult;
    public final String houseNumber;
    public boolean houseNumberMatched;

    public HouseNumberSearchSession(RouteRequest query, String houseNumber, DestinationInfo fallbackQuery, LocationInfoManager routeRequestHandler, SearchManager dataStore, LocationSearchManagerInterface.SearchListener listener) {
        super(query, routeRequestHandler, dataStore, listener);
        this.fallbackQuery = fallbackQuery;
        this.houseNumber = houseNumber;
    }

    @Override
    public void onResumed() {
        // Without house number text there is nothing to look up, so the fallback copy is the
        // single result and the search ends at once.
        if (!NavUtils.hasText(this.houseNumber)) {
            ArrayList<PlaceResult> results = new ArrayList<>(1);
            results.add(LocationSearchTaskImpl.copyOf(this.fallbackQuery));
            addResults(results);
            this.resultCount = 1;
            finishSearch();
            return;
        }
        this.dataStore.saveTrack(this.houseNumber, this.fallbackQuery.getPositionSource().getId(), this, 0);
    }

    @Override
    public void onSegmentsLoaded(int searchId, List<Location2> results) {
        PlaceResult.Connectivity connectivity = PlaceResult.Connectivity.ONBOARD;
        for (Location2 location : results) {
            // Matching ignores case and skips locations without address fields; the first hit is
            // enough to stop the scan.
            if (location.getAddressFields() != null && location.getAddressFields().getHouseNumber().equalsIgnoreCase(this.houseNumber)) {
                this.houseNumberMatched = true;
                break;
            }
        }
        if (!this.houseNumberMatched && !NavUtils.isEmptyCollection(results)) {
            this.firstResult = new AddressSearchResult(results.get(0), this.houseNumber, 0, connectivity);
        }
        // Every returned location is published, matched or not, so the list also carries near
        // misses.
        ArrayList<PlaceResult> entries = new ArrayList<>(results.size());
        for (Location2 result : results) {
            entries.add(new AddressSearchResult(result.copy(), this.houseNumber, 0, connectivity));
        }
        addResults(entries);
        LocationSearchTask.MatchResult matchResult = LocationSearchTask.MatchResult.UNMATCHED_HOUSE_NUMBER;
        // firstResult is null after an empty response or after a match; if resultCount is still 0,
        // the fallback is reported as unmatched and counted, and the count rises even when a
        // released session skips the listener call.
        if (this.resultCount == 0 && this.firstResult == null) {
            if (!isReleased()) {
                this.listener.onMatch(this.query, matchResult, this.houseNumber, this.fallbackQuery);
            }
            this.resultCount++;
        } else if (!this.houseNumberMatched) {
            if (!isReleased()) {
                this.listener.onMatch(this.query, matchResult, this.houseNumber, this.firstResult);
            }
        }
        finishSearch();
    }
}
