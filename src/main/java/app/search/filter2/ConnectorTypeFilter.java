/*
 * Reads the connector constraints from a RouteRequest once, at construction, and applies them in
 * place to a ResultList each time accept runs. A result with a route summary stays only if the
 * constraint set is empty or ConnectorMatcher accepts at least one of its ChargingProfile entries.
 * A result without a summary stays. The list is scanned front to back, and the index is adjusted
 * after each removal.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.Access;
import app.core.ChargingProfile;
import app.core.ConnectorType;
import app.core.result.PoiResult;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.ValueConsumer;
import app.poi.detail.ChargingStationDetails;
import app.util.ConnectorMatcher;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Removes charging stations that offer none of the requested connector types.
 */
public final class ConnectorTypeFilter implements ValueConsumer {
    public final Set<ConnectorType> connectorTypes;

    public ConnectorTypeFilter(RouteRequest searchQuery) {
        List<ConnectorType> input = searchQuery.getConstraints();
        // Converting to a set drops duplicate constraints; an empty list gives an empty set, which
        // later lets every station that has details pass.
        connectorTypes = CollectionsKt.toSet(input);
    }

    @Override
    public void accept(Object o) {
        LocationSearchTask.ResultList searchAdapter = (LocationSearchTask.ResultList) o;
        int currentIndex = -1;
        // The pre-increment from -1 visits index 0 first, and getCount is re-read on each pass
        // because removals shrink the list.
        while (++currentIndex < searchAdapter.getCount()) {
            PlaceResult result = searchAdapter.get(currentIndex);
            if (result instanceof PoiResult) {
                PoiResult poiSearchResult = (PoiResult) result;
                // Only PoiResult results are checked; every other result kind is always kept.
                boolean hasChargingDetails = poiSearchResult.getRouteSummary() != null;
                if (DebugFlags.DEBUG_UI && !hasChargingDetails) {
                    poiSearchResult.getName();
                }

                // Starts as removal and is cleared when the station matches or has no summary, so
                // only a summary without a matching connector removes the result.
                boolean toBeRemoved = true;
                if (hasChargingDetails) {
                    Access resultSummary = poiSearchResult.getRouteSummary();
                    boolean matchesConnectorTypes = false;
                    if (resultSummary != null) {
                        // The summary must be a ChargingStationDetails; any other Access type
                        // makes this cast throw ClassCastException.
                        List<ChargingProfile> connectors = ((ChargingStationDetails) resultSummary).connectors;
                        if (connectorTypes.isEmpty()) {
                            matchesConnectorTypes = true;
                        } else {
                            Iterator<ChargingProfile> iterator = connectors.iterator();
                            while (iterator.hasNext()) {
                                // Stops at the first connector that ConnectorMatcher accepts; when
                                // constraints exist, a station with an empty connector list never
                                // matches.
                                if (ConnectorMatcher.matches(connectorTypes, iterator.next())) {
                                    matchesConnectorTypes = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (matchesConnectorTypes) {
                        toBeRemoved = false;
                    }
                } else {
                    // Results without a route summary can't be checked against the constraints, so
                    // they are kept.
                    toBeRemoved = false;
                }
                if (toBeRemoved) {
                    searchAdapter.remove(currentIndex);
                    // Stepping back makes the next pre-increment revisit this position, which now
                    // holds the following element; e.g. removing index 2 of 5 moves the old index
                    // 3 to 2, and it is checked next.
                    currentIndex--;
                }
            }
        }
    }
}
