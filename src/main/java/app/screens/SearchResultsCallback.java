/*
 * Forwards location search results to the POI category screen's refreshItems, together with the
 * destinations list captured when the callback was created.
 */
package app.screens;

import app.core.Place2;
import app.util.DebugFlags;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SearchResultsCallback implements LocationSearchTask.SearchResultsListener {

    public final PoiCategoryScreenBase screen;
    public final List destinations;

    public SearchResultsCallback(final PoiCategoryScreenBase screen, final List destinations) {
        this.screen = screen;
        this.destinations = destinations;
    }

    @Override
    public final void onResults(final List results) {
        PoiCategoryScreenBase screen = this.screen;
        List destinations = this.destinations;
        Objects.requireNonNull(screen);
        // A null result is shown as an empty list, so refreshItems never receives null.
        if (results == null) {
            screen.refreshItems(destinations, new ArrayList<>());
        } else {
            // With tracing on, each result is read for its id and name and the values are dropped;
            // every element must then be a Place2 or the cast throws ClassCastException.
            if (DebugFlags.traceEnabled) {
                for (Place2 place : (List<Place2>) results) {
                    place.getId();
                    place.getName();
                }
            }
            screen.refreshItems(destinations, results);
        }
    }
}
