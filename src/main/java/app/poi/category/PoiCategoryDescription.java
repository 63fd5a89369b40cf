/*
 * Builds and holds the display data for one point-of-interest category: a theme-resolved icon
 * resource, a background color, a localized label, the settings key that toggles the category on
 * the map, and a numeric category code. The static factory forCategoryType maps a PlaceCategory to
 * a fully resolved instance through an Android Context, or returns null for categories it does not
 * list. Instances are immutable value objects whose equals, hashCode and toString cover all seven
 * fields, so two descriptions match by content rather than by identity. isStandard tells the two
 * description kinds apart; in the factory, the only non-standard entry carries a code and no
 * settings key.
 */
package app.poi.category;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsatro.gplay.navapp.nds.R;

import app.core.Place2.PlaceCategory;
import app.screen.NavUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * An object that holds all the category related information
 * @property type of this category description within the registry
 * @property iconId represents the id of the icon resource within the current skin
 * @property backgroundColor represents the RGB color of the icon including opacity channel
 * @property label represents the label that goes along with the icon
 * @property poiOnMapCategorySettingsKey represents the settings key used to access the corresponding POI on map category
 **/
public final class PoiCategoryDescription {
    /**
     * An enumeration that defines the type of the category description.
     */
    public static enum DescriptionType {
        /**
         * Set by the five-argument constructor, so every factory entry except the subway station
         * gets this type; isStandard returns true for it.
         */
        STANDARD,
        /**
         * Used only by the subway station entry in the factory; isStandard returns false for it.
         */
        NON_STANDARD
    }

    /**
     * Holds -1 for every description built through the five-argument constructor; the factory sets
     * another code only for the subway station, which gets 28205.
     */
    public final long categoryCode;
    public final PlaceCategory categoryType;
    /**
     * Resource id resolved from a theme attribute when the description is built, so it reflects
     * the theme of the Context passed to the factory, not whatever theme is active later.
     */
    public final int iconId;
    /**
     * Packed color int read from a theme attribute; the factory passes 0 as the fallback, which is
     * fully transparent when read as ARGB.
     */
    public final int backgroundColor;
    /**
     * Localized through Context.getString when the description is built, so it stays in the locale
     * of that Context.
     */
    public final String label;
    /**
     * Nullable: the subway station entry leaves it null, and some keys are shared, e.g. five
     * categories in the factory use the same trail navigation feature key.
     */
    public final String poiOnMapCategorySettingsKey;
    public final DescriptionType type;

    /**
     * Stores every argument as given with no checks; the NonNull annotations are not enforced at
     * runtime, so a null type or label passed here would only surface later in isStandard or in
     * callers.
     */
    public PoiCategoryDescription(@NonNull final DescriptionType type, final int iconId, final int backgroundColor, @NonNull final String label, @NonNull final PlaceCategory categoryType, @Nullable final String poiOnMapCategorySettingsKey, final long categoryCode) {
        this.type = type;
        this.iconId = iconId;
        this.backgroundColor = backgroundColor;
        this.label = label;
        this.categoryType = categoryType;
        this.poiOnMapCategorySettingsKey = poiOnMapCategorySettingsKey;
        this.categoryCode = categoryCode;
    }

    /**
     * Convenience form used by most factory entries: it fixes the type to STANDARD and the
     * category code to -1, and requires a settings key.
     */
    public PoiCategoryDescription(final int iconId, final int backgroundColor, @NonNull final String label, @NonNull final PlaceCategory categoryType, @NonNull final String poiOnMapCategorySettingsKey) {
        this(DescriptionType.STANDARD, iconId, backgroundColor, label, categoryType, poiOnMapCategorySettingsKey, -1L);
    }

    /**
     * Builds the description for the given category, or returns null when the category has none.
     */
    @Nullable
    public static final PoiCategoryDescription forCategoryType(@NonNull final Context context, @NonNull final PlaceCategory categoryType) {
        // Switching on an enum dereferences it, so a null categoryType throws NullPointerException
        // before any case runs. Each call resolves resources again and returns a new instance; two
        // calls with the same Context and theme yield objects that are equal by equals but not the
        // same reference.
        switch(categoryType) {
            case AIRPORT: {
                // Airport shares the transport-and-cars background color with the charging
                // station, car dealer and petrol entries, so these four differ only by icon, label
                // and key.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_airport), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_transport_cars, 0),
                        context.getString(R.string.navui_poi_category_label_airport), categoryType, "com.obsatro.navui.setting.poi_on_map.airport");
            }

            case CASH_DISPENSER: {
                // Cash dispenser and shopping center share the retail background color.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_atm), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_retail_commercial_services, 0),
                        context.getString(R.string.navui_poi_category_label_cash_dispenser), categoryType, "com.obsatro.navui.setting.poi_on_map.cash_dispenser");
            }

            case GENERAL_PARKING: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_parking), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_parking, 0),
                        context.getString(R.string.navui_poi_category_label_parking), categoryType, "com.obsatro.navui.setting.poi_on_map.parking");
            }

            case RESTAURANT: {
                // Restaurant, bar or pub, and coffee shop share the eating-and-drinking background
                // color.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_restaurant), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_eating_drinking, 0),
                        context.getString(R.string.navui_poi_category_label_restaurant), categoryType, "com.obsatro.navui.setting.poi_on_map.restaurant");
            }

            case SHOPPING_CENTER: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_shoppingcenter), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_retail_commercial_services, 0),
                        context.getString(R.string.navui_poi_category_label_shoppingcenter), categoryType, "com.obsatro.navui.setting.poi_on_map.shopping_center");
            }

            case SUBWAY_STATION: {
                // The only entry built with the full constructor: it is NON_STANDARD, has no
                // settings key (null) and carries category code 28205 instead of the -1 default.
                return new PoiCategoryDescription(DescriptionType.NON_STANDARD, NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_subway_station),
                        NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_subway_station, 0),
                        context.getString(R.string.navui_poi_category_label_subway_station), categoryType, null, 28205L);
            }

            case TOURIST_ATTRACTION: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_touristattraction), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_tourism_entertainment, 0),
                        context.getString(R.string.navui_poi_category_label_tourist_attraction), categoryType, "com.obsatro.navui.setting.poi_on_map.tourist_attraction");
            }

            case BAR_OR_PUB: {
                // Bar or pub reuses the cafe icon, cafe label and cafes settings key, so on screen
                // and in settings it looks the same as a cafe; it still differs from a cafe
                // description in equals because categoryType differs.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_cafes), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_eating_drinking, 0),
                        context.getString(R.string.navui_poi_category_label_cafe), categoryType, "com.obsatro.navui.setting.poi_on_map.cafes");
            }

            case COFFEE_SHOP: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_coffee_shop), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_eating_drinking, 0),
                        context.getString(R.string.navui_poi_category_label_coffee_shop), categoryType, "com.obsatro.navui.setting.poi_on_map.coffee_shop");
            }

            case EVS_CHARGING_STATION: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_evs_charging_station), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_transport_cars, 0),
                        context.getString(R.string.navui_poi_category_label_evs_charging_station), categoryType, "com.obsatro.navui.setting.poi_on_map.charging_station");
            }

            case CAMPING_GROUND: {
                // Camping ground is tied to the trail navigation feature key rather than a
                // poi_on_map key; hiking trail, natural tourist attraction, scenic view and
                // recreation area use the same key, so that one setting governs all five.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_camping_ground), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_camping_ground, 0),
                        context.getString(R.string.navui_poi_category_label_camping_ground), categoryType, "com.obsatro.navui.setting.feature.trail_navigation");
            }

            case CAR_DEALER: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_cardealers), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_transport_cars, 0),
                        context.getString(R.string.navui_poi_category_label_car_dealer), categoryType, "com.obsatro.navui.setting.poi_on_map.car_dealer");
            }

            case HOSPITAL_OR_POLYCLINIC: {
                // Hospital and pharmacy share the health care background color.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_hospital), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_health_care, 0),
                        context.getString(R.string.navui_poi_category_label_hospital), categoryType, "com.obsatro.navui.setting.poi_on_map.hospital");
            }

            case HOTEL_OR_MOTEL: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_hotelmotel), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_accomodations, 0),
                        context.getString(R.string.navui_poi_category_label_hotel_motel), categoryType, "com.obsatro.navui.setting.poi_on_map.hotel_motel");
            }

            case PETROL_STATION: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_petrol), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_transport_cars, 0),
                        context.getString(R.string.navui_poi_category_label_petrol), categoryType, "com.obsatro.navui.setting.poi_on_map.petrol");
            }

            case PHARMACY: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_pharmacy), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_health_care, 0),
                        context.getString(R.string.navui_poi_category_label_pharmacy), categoryType, "com.obsatro.navui.setting.poi_on_map.pharmacy");
            }

            case TRUCK_PARKING: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_truck_parking), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_truck_parking, 0),
                        context.getString(R.string.navui_poi_category_label_truck_parking), categoryType, "com.obsatro.navui.setting.poi_on_map.truck_parking");
            }

            case TRUCK_STOP: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_truck_stop), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_truck_stop, 0),
                        context.getString(R.string.navui_poi_category_label_truck_stop), categoryType, "com.obsatro.navui.setting.poi_on_map.truck_stop");
            }

            case CONVENIENCE_STORE: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_convenience_store), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_convenience_store, 0),
                        context.getString(R.string.navui_poi_category_label_convenience_store), categoryType, "com.obsatro.navui.setting.poi_on_map.convenience.store");
            }

            case SERVICE_AREA_PARKING_AREA: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_service_area_parking_area), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_service_area_parking_area, 0),
                        context.getString(R.string.navui_poi_category_label_service_area_parking_area), categoryType, "com.obsatro.navui.setting.poi_on_map.service_area.parking_area");
            }

            case HIKING_TRAIL: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_hiking_trail), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_hiking_trail, 0),
                        context.getString(R.string.navui_poi_category_label_hiking_trail), categoryType, "com.obsatro.navui.setting.feature.trail_navigation");
            }

            case NATURAL_TOURIST_ATTRACTION: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_natural_tourist_attraction), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_natural_tourist_attraction, 0),
                        context.getString(R.string.navui_poi_category_label_natural_tourist_attraction), categoryType, "com.obsatro.navui.setting.feature.trail_navigation");
            }

            case ADVENTURE_VEHICLE_TRAIL: {
                // Unlike the other trail-related entries, adventure vehicle trail has its own
                // poi_on_map key, so it is toggled separately from the trail navigation feature.
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_adventure_vehicle_trail), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_adventure_vehicle_trail, 0),
                        context.getString(R.string.navui_poi_category_label_adventure_vehicle_trail), categoryType, "com.obsatro.navui.setting.poi_on_map.adventure_vehicle_trail");
            }

            case SCENIC_PANORAMIC_VIEW: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_scenic_panoramic_view), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_scenic_panoramic_view, 0),
                        context.getString(R.string.navui_poi_category_label_scenic_panoramic_view), categoryType, "com.obsatro.navui.setting.feature.trail_navigation");
            }

            case RECREATION_AREA: {
                return new PoiCategoryDescription(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_recreation_area), NavUtils.getColorOrDefault(context, R.attr.navui_poi_category_background_color_recreation_area, 0),
                        context.getString(R.string.navui_poi_category_label_recreation_area), categoryType, "com.obsatro.navui.setting.feature.trail_navigation");
            }

            default: {
                // Any category not listed above, including any added to PlaceCategory later,
                // yields null, so every caller must handle a missing description.
                return null;
            }
        }
    }

    /**
     * Answers from the type field alone; the other fields play no part. A description built with a
     * null type throws NullPointerException here because the switch dereferences it.
     */
    public static final boolean isStandard(@NonNull final PoiCategoryDescription poiCategoryDescription) {
        switch(poiCategoryDescription.type) {
            case STANDARD: {
                return true;
            }

            case NON_STANDARD: {
                return false;
            }

            default: {
                // Unreachable while DescriptionType has only its two constants; it only fires if a
                // constant is added and not handled here.
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        // The labeled block lets one success path serve both the identity check and the
        // field-by-field match.
        boolean result;
        if(this != other) {
            compare: {
                // Subclasses cannot exist because the class is final, so instanceof here is an
                // exact type check.
                if(other instanceof PoiCategoryDescription) {
                    PoiCategoryDescription description = (PoiCategoryDescription)other;
                    // Intrinsics.areEqual is a null-safe equals, so a null settings key equals
                    // only another null key. Matching all seven fields exits the block and falls
                    // through to the true result.
                    if(Intrinsics.areEqual(this.type, description.type) && this.iconId == description.iconId && this.backgroundColor == description.backgroundColor && Intrinsics.areEqual(this.label, description.label) && Intrinsics.areEqual(this.categoryType, description.categoryType) && Intrinsics.areEqual(this.poiOnMapCategorySettingsKey, description.poiOnMapCategorySettingsKey) && this.categoryCode == description.categoryCode) {
                        break compare;
                    }
                }

                // Reached when other is null, of another type, or differs in any field.
                result = false;
                return result;
            }
        }

        // Reached either because other is the same reference or because every field matched.
        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        DescriptionType type = this.type;
        // Standard 31-multiplier combination over the same seven fields in the same order as
        // equals, so equal descriptions always hash equally; null fields add 0 and int overflow
        // simply wraps.
        int hash = ((((type != null?type.hashCode():0) * 31 + this.iconId) * 31 + this.backgroundColor) * 31 + (this.label != null?this.label.hashCode():0)) * 31;
        PlaceCategory categoryType = this.categoryType;
        // Long.hashCode folds the 64-bit code as (int)(v ^ (v >>> 32)): the default -1 gives
        // 0xFFFFFFFF00000000, which truncates to 0, while 28205 hashes to 28205.
        hash = ((hash + (categoryType != null?categoryType.hashCode():0)) * 31 + (this.poiOnMapCategorySettingsKey != null?this.poiOnMapCategorySettingsKey.hashCode():0)) * 31 + Long.hashCode(this.categoryCode);
        return hash;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all seven fields in constructor-like form; the color prints as a signed decimal
        // int and a null settings key prints as "null".
        return "PoiCategoryDescription(type=" + this.type + ", iconId=" + this.iconId + ", backgroundColor=" + this.backgroundColor + ", label=" + this.label + ", categoryType=" + this.categoryType + ", poiOnMapCategorySettingsKey=" + this.poiOnMapCategorySettingsKey + ", categoryCode=" + this.categoryCode + ")";
    }
}
