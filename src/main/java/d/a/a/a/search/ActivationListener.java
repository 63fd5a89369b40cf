/*
 * Reacts to each boolean emitted to it by switching the owning search screen between active and
 * inactive. On a change to true it clears results, registers the screen as overlay and map-state
 * listener, creates a hidden results controller and primes it with the map view for its first
 * showing; on a change to false it only clears the results.
 */
package d.a.a.a.search;

import app.mapview.MapViewComponent.MapViewHolder;
import app.navigation.guidance.SearchResultsController;

public final class ActivationListener implements io.reactivex.functions.Consumer {
    public final SearchScreenController owner;

    public ActivationListener(SearchScreenController owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        SearchScreenController screen = owner;
        // A null value would throw NullPointerException when unboxed.
        boolean active = (Boolean) value;
        // Repeated values are ignored, so listeners are added once for each switch to active.
        if (active != screen.searchActive) {
            screen.searchActive = active;
            if (active) {
                if (active) {
                    screen.clearResults();
                    screen.mapView.getMapController().addOverlayListener(screen);
                    (screen.resultsController = new SearchResultsController(screen.appContext, true)).setVisible(false);
                    screen.updateLayout();
                    screen.appContext.getMapState().addListener(screen);
                    SearchResultsController controller = screen.resultsController;
                    MapViewHolder mapView = screen.mapView;
                    controller.firstShow = true;
                    controller.mapViewHolder = mapView;
                    controller.needsSplitReset = false;
                }
            } else {
                screen.clearResults();
            }
        }
    }
}
