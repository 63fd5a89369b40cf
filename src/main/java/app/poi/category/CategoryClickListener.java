/*
 * Handles a tap on one category tile built by PoiCategoryPanel.addItems. It notifies the panel's
 * selection listeners with the tile's category and its index in the list the grid was built from.
 */
package app.poi.category;

import android.view.View;

import app.common.collections.CollectionUtils;
import app.core.Place2.PlaceCategory;
import app.text.ClickListener;

public final class CategoryClickListener implements ClickListener {
    public final PoiCategoryPanel panel;
    public final PlaceCategory category;
    public final int index;

    public CategoryClickListener(PoiCategoryPanel poiCategoryPanel, PlaceCategory placeCategory, int index) {
        this.panel = poiCategoryPanel;
        this.category = placeCategory;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The listener set is read at tap time, so listeners registered after the tile was built
        // are included.
        CollectionUtils.forEach(this.panel.selectionListeners, new CategoryClickAction(this.category, this.index));
    }
}
