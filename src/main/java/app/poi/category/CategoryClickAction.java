/*
 * Wraps one tapped category and its index so that every selection listener can be handed the same
 * click. accept forwards both values unchanged to onCategoryClick.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import app.data.ValueConsumer;

public final class CategoryClickAction implements ValueConsumer<PoiCategoryPanel.PoiCategorySelectionListener> {
    public final PlaceCategory category;
    public final int value;

    public CategoryClickAction(PlaceCategory placeCategory, int value) {
        this.category = placeCategory;
        this.value = value;
    }

    @Override
    public final void accept(PoiCategoryPanel.PoiCategorySelectionListener poiCategorySelectionListener) {
        poiCategorySelectionListener.onCategoryClick(this.category, this.value);
    }
}
