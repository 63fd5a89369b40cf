/*
 * Holds one POI segment's route offset, path entry, path exit and warning offsets, and its id.
 * TimelineElementFactory builds one of these per POI segment and immediately unpacks it into a
 * TimelineElementData. The static categoryIcons map decides which child POI categories get an
 * icon, and its entry order sets how PoiCategoryComparator sorts those icons.
 */
package app.route.restriction.ui;

import com.obsatro.gplay.navapp.nds.R;

import app.core.Place2;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

import java.util.Map;
import java.util.UUID;

public final class SegmentFacility {
    /**
     * Route offset of the segment, or 0 when the horizon gave none; in that case
     * createSegmentFacility uses pathOffset as the element position instead.
     */
    public final int primaryDistance;
    public final int pathOffset;
    /**
     * Already clipped to the factory's maxDistance, so it never exceeds that limit.
     */
    public final int pathExitOffset;
    public final int warningOffset;
    /**
     * Combined with the element type to form the element's id.
     */
    public final UUID segmentId;

    public SegmentFacility(final int primaryDistance,
                           final int pathOffset,
                           final int pathExitOffset,
                           final int warningOffset,
                           final UUID segmentId) {
        this.primaryDistance = primaryDistance;
        this.pathOffset = pathOffset;
        this.pathExitOffset = pathExitOffset;
        this.warningOffset = warningOffset;
        this.segmentId = segmentId;
    }

    /**
     * Categories missing here get no icon. The value order is the sort key, so moving an entry
     * moves its icon on screen; Kotlin's mapOf keeps insertion order.
     */
    public static final Map</* category type */Place2.PlaceCategory,
            /* category icon */ThemeDrawableDescriptor> categoryIcons = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(Place2.PlaceCategory.PETROL_STATION,
            new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_petrol)),
            new kotlin.Pair<>(Place2.PlaceCategory.PUBLIC_RESTROOM,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_restroom)),
            new kotlin.Pair<>(Place2.PlaceCategory.RESTAURANT,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_restaurant)),
            new kotlin.Pair<>(Place2.PlaceCategory.FAST_FOOD,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_fast_food)),
            new kotlin.Pair<>(Place2.PlaceCategory.COFFEE_SHOP,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_coffee_shop)),
            new kotlin.Pair<>(Place2.PlaceCategory.SHOP,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_convenience_store)),
            new kotlin.Pair<>(Place2.PlaceCategory.BANK,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_bank)),
            new kotlin.Pair<>(Place2.PlaceCategory.HOTEL_OR_MOTEL,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_hotel_or_motel)),
            new kotlin.Pair<>(Place2.PlaceCategory.RECREATION,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_hot_spring)),
            new kotlin.Pair<>(Place2.PlaceCategory.TOURIST_INFORMATION_OFFICE,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_tourist_information_office)),
            new kotlin.Pair<>(Place2.PlaceCategory.POSTOFFICE,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_postoffice)),
            new kotlin.Pair<>(Place2.PlaceCategory.PUBLIC_TELEPHONE,
                    new ThemeDrawableDescriptor(R.attr.navui_highway_facilities_poi_subcategory_public_telephone)));

    /**
     * Holds null rather than an instance, so dereferencing NONE throws NullPointerException.
     */
    public static final SegmentFacility NONE = null;
}
