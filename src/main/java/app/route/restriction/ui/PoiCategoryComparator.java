package app.route.restriction.ui;

import app.core.Place2;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders POI category icons according to the order of icons in
 * {@link SegmentFacility#categoryIcons}.
 */
public final class PoiCategoryComparator<T> implements Comparator<T> {

    /**
     * @return comparison of the positions of both icons in the ordering template.
     */
    @Override
    public final int compare(final T a,
                             final T b) {
        // The sort key is an icon's position among the values of categoryIcons, so editing that
        // map changes the display order.
        final Map<Place2.PlaceCategory, ThemeDrawableDescriptor> orderingTemplate = SegmentFacility.categoryIcons;
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.collections.CollectionsKt.indexOf(orderingTemplate.values(), a),
                kotlin.collections.CollectionsKt.indexOf(orderingTemplate.values(), b));
    }
}
