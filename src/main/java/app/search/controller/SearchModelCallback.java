/*
 * When the screen supplies a POI category panel, stores it on the controller, makes the
 * controller's view the panel's callbacks, adds the controller's category listener and refreshes
 * the panel so it shows current data. onPause later removes that listener.
 */
package app.search.controller;

import app.poi.category.PoiCategoryPanel;
import app.data.ValueConsumer;

public final class SearchModelCallback implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    @Override
    public final void accept(Object obj) {
        BaseResultsListSearchController baseResultsListSearchController = controller;
        // The value must be a PoiCategoryPanel, or the cast throws.
        PoiCategoryPanel panel = (PoiCategoryPanel) obj;
        baseResultsListSearchController.searchResults = panel;
        panel.callbacks = baseResultsListSearchController.view;
        panel.selectionListeners.add(baseResultsListSearchController.resultsModelListener);
        baseResultsListSearchController.searchResults.refresh();
    }

    public SearchModelCallback(BaseResultsListSearchController controller) {
        this.controller = controller;
    }
}
