/*
 * Declares the contract for a route timeline view: which elements it can draw, how each element
 * gets its look from the theme, and the typed model keys that feed the view. Each element constant
 * pairs an optional category with a theme attribute, and caches the style values read from that
 * attribute in mutable fields on the constant. Because enum constants are single instances, every
 * view reading these fields shares one cache. loadStyle fills the cache once per constant, and
 * resetStyleLoaded marks all constants stale so that the next loadStyle call reads again from
 * whatever Context it is given. The property enum maps each model key to its value class.
 */
package com.obsatro.navui.viewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.EntryPriceProvider;
import app.navview.GpsStatus2;
import app.navview.TimelineScrollListener;
import app.navview.RouteState;
import app.navview.UsernameListener;
import app.navview.ViewWrapper;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.text.ClickListener;

import java.util.Collection;
import java.util.Map;

/**
 * This interface extends {@link ViewWrapper}. 
 * It should be used to transform a {@link android.view.View} into a Timeline View.
 */
public interface NavTimelineView extends ViewWrapper<NavTimelineView.TimelineProperty> {

    /**
     * Elements the timeline can show.
     */
    public enum TimelineElement {

        /* ----- Traffic Elements ---- */
        TRAFFIC_ACCIDENT(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficAccidentStyle),
        TRAFFIC_FOG(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficFogStyle),
        TRAFFIC_DANGEROUS(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficDangerousStyle),
        TRAFFIC_RAIN(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficRainStyle),
        TRAFFIC_ICE(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficIceStyle),
        TRAFFIC_JAM(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficJamStyle),
        TRAFFIC_LANE_CLOSED(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficLaneClosedStyle),
        TRAFFIC_ROAD_CLOSED(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficRoadClosedStyle),
        TRAFFIC_ROADWORKS(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficRoadworksStyle),
        TRAFFIC_WIND(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficWindStyle),
        TRAFFIC_SLIP_ROAD_CLOSED(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficSlipRoadClosedStyle),
        TRAFFIC_INFO(TimelineCategory.TRAFFIC, R.attr.navui_timelineTrafficInfoStyle),

        /* ----- Speed Camera Elements ---- */
        SPEED_CAMERA_FIXED_SPEED_CAM(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraFixedSpeedCamStyle),
        SPEED_CAMERA_MOBILE_SPEED_CAM(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraMobileSpeedCamStyle),
        SPEED_CAMERA_LIKELY_MOBILE_ZONE(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraLikelyMobileZoneStyle),

        SPEED_CAMERA_AVERAGE_SPEED_ZONE(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraAverageSpeedZoneStyle),
        SPEED_CAMERA_SPEED_ENFORCEMENT_ZONE(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraSpeedEnforcementZoneStyle),

        SPEED_CAMERA_RED_LIGHT_CAM(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraRedLightCamStyle),
        SPEED_CAMERA_RED_LIGHT_AND_SPEED_CAM(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraRedLightAndSpeedCamStyle),
        SPEED_CAMERA_TRAFFIC_RESTRICTION_CAM(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraTrafficRestrictionCamStyle),

        
        SPEED_CAMERA_FIXED_DANGER_ZONE(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraFixedDangerZoneStyle),
        
        SPEED_CAMERA_FIXED_CERTIFIED_ZONE(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraFixedCertifiedZoneStyle),
        SPEED_CAMERA_MOBILE_RISK_ZONE(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraMobileRiskZoneStyle),
        SPEED_CAMERA_ACCIDENT_BLACKSPOTS(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraAccidentBlackspotsStyle),
        SPEED_CAMERA_RAILWAY(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraRailwayStyle),
        SPEED_CAMERA_MISCELLANEOUS(TimelineCategory.SPEED_CAMERA, R.attr.navui_timelineSpeedCameraMiscellaneousStyle),
        

        /* ----- POI ---- */
        POI(TimelineCategory.POI, R.attr.navui_timelinePoiStyle),
        /**
         * This constant reads the same theme attribute as POI_PETROL_STATION, so both resolve to
         * identical style values; changing that attribute in a theme changes both.
         */
        POI_CHARGING_STATION(
                TimelineCategory.POI, R.attr.navui_timelinePoiPetrolStationStyle),
        POI_REST_AREA(TimelineCategory.POI, R.attr.navui_timelinePoiRestAreaStyle),
        POI_FERRY_TERMINAL(TimelineCategory.POI, R.attr.navui_timelinePoiFerryTerminalStyle),
        POI_PARKING(TimelineCategory.POI, R.attr.navui_timelinePoiParkingStyle),
        POI_PETROL_STATION(TimelineCategory.POI, R.attr.navui_timelinePoiPetrolStationStyle),
        /**
         * This constant shares the parking style attribute with POI_PARKING, so the two render
         * alike unless the attribute is changed here.
         */
        POI_TRUCK_STOP(TimelineCategory.POI, R.attr.navui_timelinePoiParkingStyle),

        /* ----- Client Specific ---- */
        CLIENT_EVENT(null, R.attr.navui_timelineClientEventStyle),

        /* ---- Route ---- */
        ALTERNATIVE_ROUTE(TimelineCategory.ALTERNATIVE_ROUTE, R.attr.navui_timelineAlternativeRouteStyle),
        ALTERNATIVE_ROUTE_FASTER(TimelineCategory.ALTERNATIVE_ROUTE, R.attr.navui_timelineAlternativeRouteFasterStyle),
        ALTERNATIVE_ROUTE_SLOWER(TimelineCategory.ALTERNATIVE_ROUTE, R.attr.navui_timelineAlternativeRouteSlowerStyle),
        /**
         * Its category is null, so every category-based check below, such as isPoi or
         * hasFacilities, returns false for it.
         */
        WAYPOINT(null, R.attr.navui_timelineWaypointStyle),
        
        /**
         * The charging stop constants have no category, so no category-based check matches them;
         * code can only tell them apart by comparing the constant itself.
         */
        CHARGING_STOP(null, R.attr.navui_timelineChargingStopStyle),
        SLOW_CHARGING_STOP(null, R.attr.navui_timelineSlowChargingStopStyle),
        REGULAR_CHARGING_STOP(null, R.attr.navui_timelineRegularChargingStopStyle),
        FAST_CHARGING_STOP(null, R.attr.navui_timelineFastChargingStopStyle),

        /**
         * With a null category, DESTINATION is only recognised by identity, for example element ==
         * DESTINATION.
         */
        DESTINATION(null, R.attr.navui_timelineDestinationStyle),

        /* ---- Highway Exit Information ---- */
        HIGHWAY_EXIT_INFORMATION_RIGHT_ACTIVE(TimelineCategory.HIGHWAY_EXIT, R.attr.navui_timelineHighwayExitInformationRightActiveStyle),
        HIGHWAY_EXIT_INFORMATION_RIGHT_INACTIVE(TimelineCategory.HIGHWAY_EXIT, R.attr.navui_timelineHighwayExitInformationRightInactiveStyle),
        HIGHWAY_EXIT_INFORMATION_LEFT_ACTIVE(TimelineCategory.HIGHWAY_EXIT, R.attr.navui_timelineHighwayExitInformationLeftActiveStyle),
        HIGHWAY_EXIT_INFORMATION_LEFT_INACTIVE(TimelineCategory.HIGHWAY_EXIT, R.attr.navui_timelineHighwayExitInformationLeftInactiveStyle),
        
        /**
         * This constant has no category, so every is* helper returns false for it.
         */
        TRACK_START(null, R.attr.navui_timelineStartTrackStyle),
        
        /* ---- Paid Services ---- */
        TOLL_ROAD(null, R.attr.navui_timelineTollRoadStyle),
        /**
         * FERRY and CAR_SHUTTLE_TRAIN have null categories, unlike HIGHWAY_FACILITY_TOLL_ROAD
         * further down, which belongs to HIGHWAY_FACILITY.
         */
        FERRY(null, R.attr.navui_timelineFerryStyle),
        CAR_SHUTTLE_TRAIN(null, R.attr.navui_timelineCarShuttleTrainStyle),
        
        /* ---- Vehicle ranges ---- */
        VEHICLE_RANGE_ELECTRIC(TimelineCategory.VEHICLE_RANGE, R.attr.navui_timelineVehicleRangeElectricStyle),
        VEHICLE_RANGE_COMBUSTION(TimelineCategory.VEHICLE_RANGE, R.attr.navui_timelineVehicleRangeCombustionStyle),
        
        /* ---- Vehicle restrictions ---- */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionDangerousGoodsStyle),
        VEHICLE_RESTRICTION_DANGEROUS_GOODS_US(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionDangerousGoodsUsaStyle),
        VEHICLE_RESTRICTION_HEIGHT(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionHeightStyle),
        VEHICLE_RESTRICTION_LENGTH(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionLengthStyle),
        VEHICLE_RESTRICTION_WIDTH(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionWidthStyle),
        VEHICLE_RESTRICTION_WEIGHT(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionWeightStyle),
        VEHICLE_RESTRICTION_AXLE_WEIGHT(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionAxleWeightStyle),
        VEHICLE_RESTRICTION_NO_TRUCKS(TimelineCategory.VEHICLE_RESTRICTION, R.attr.navui_timelineVehicleRestrictionNoTrucksStyle),
        
        /* ---- Highway facilities ---- */
        HIGHWAY_FACILITY_INTERSECTION(TimelineCategory.HIGHWAY_FACILITY, R.attr.navui_timelineHighwayFacilityIntersectionStyle),
        HIGHWAY_FACILITY_REST_AREA(TimelineCategory.HIGHWAY_FACILITY, R.attr.navui_timelineHighwayFacilityRestAreaStyle),
        /**
         * This is a different constant from TOLL_ROAD above: only this one makes hasFacilities and
         * isFacilityTollRoad return true.
         */
        HIGHWAY_FACILITY_TOLL_ROAD(TimelineCategory.HIGHWAY_FACILITY, R.attr.navui_timelineHighwayFacilityTollRoadStyle),
        
        /* ---- Low emission zones ---- */
        LOW_EMISSION_ZONE_ENTRY(TimelineCategory.LOW_EMISSION_ZONE, R.attr.navui_timelineLowEmissionZoneEntryStyle),
        /**
         * Declaration order fixes each ordinal and the order that values() returns, which is the
         * order resetStyleLoaded walks.
         */
        LOW_EMISSION_ZONE_EXIT(TimelineCategory.LOW_EMISSION_ZONE, R.attr.navui_timelineLowEmissionZoneExitStyle);

        /**
         * This may be null (see WAYPOINT or FERRY). All comparisons against it use ==, so a null
         * never throws; it simply matches no category.
         */
        public final TimelineCategory category;
        /**
         * This guard keeps loadStyle from reading the theme again. It lives on the shared
         * constant, so once one caller loads a style, every later caller gets the cached values
         * until resetStyleLoaded clears it.
         */
        public boolean styleLoaded;
        
        /**
         * This is a theme attribute, not a style. loadStyle first resolves it to a style resource
         * id in the given Context's theme, so the same constant can yield different styles under
         * different themes.
         */
        public final int styleAttr;
        /**
         * This field and those below stay null, 0 or false until the first loadStyle call on this
         * constant fills them.
         */
        public Drawable markerDrawable;
        public boolean highlighted;
        /**
         * Read as an integer with default 0, so an element whose style sets no priority gets 0.
         */
        public int priority;
        
        /**
         * Colours default to 0 (fully transparent ARGB) when the style omits the entry. For
         * example, with no background entry, backgroundColor ends up 0.
         */
        public int backgroundColor;
        public int foregroundColor;
        public Drawable iconDrawable;
        public int iconColor;
        public Drawable arrowDrawable;
        public int arrowColor;

        public Drawable strokeDrawable;
        
        public int outlineColor;
        public Drawable outlineDrawable;
        public Drawable badgeDrawable;
        public Drawable textDrawable;
        public Drawable labelDrawable;
        public int labelBackgroundColor;
        public int labelColor;
        
        /**
         * These four side drawables are read at indices 4, 3, 1 and 2, in that order: top, right,
         * bottom, left.
         */
        public Drawable topDrawable;
        public Drawable rightDrawable;
        public Drawable bottomDrawable;
        public Drawable leftDrawable;

        TimelineElement(TimelineCategory category, int styleAttr) {
            this.category = category;
            this.styleAttr = styleAttr;
        }
        
        /**
         * This only clears flags. Cached drawables and colours keep their old values until
         * loadStyle runs again on each constant. For example, after a reset, TRAFFIC_FOG still
         * returns its old iconDrawable until loadStyle is called on it.
         */
        public static void resetStyleLoaded() {
            for (TimelineElement element : TimelineElement.values()) {
                element.styleLoaded = false;
            }
        }
        
        /**
         * Trace: the first call on TRAFFIC_FOG reads the style and sets the flag; a second call
         * returns at once; after resetStyleLoaded, a third call reads again. The style comes from
         * the Context passed to the call that does the load. Contexts passed to later calls are
         * ignored until the flag is cleared.
         */
        public final void loadStyle(Context context) {
            if (!this.styleLoaded) {
                // Resolves the attribute through the Context's current theme. The resulting id is
                // then used as the style to read the gradient attribute set from.
                final int resource = NavUtils.resolveAttrResourceId(context, this.styleAttr);
                // The indices read below are positions in StyleAttrIds.gradientAttrs. Reordering that
                // array without updating them silently assigns the wrong attribute to each field.
                final TypedArray  a = context.obtainStyledAttributes(resource, StyleAttrIds.gradientAttrs);

                // Indices refer to the entries of StyleAttrIds.gradientAttrs
                this.topDrawable = a.getDrawable(4);
                this.rightDrawable = a.getDrawable(3);
                this.bottomDrawable = a.getDrawable(1);
                this.leftDrawable = a.getDrawable(2);

                // The reads below cover indices 0 to 20, each exactly once, so the attribute array
                // must hold at least 21 entries in a matching order.
                this.backgroundColor = a.getColor(6, 0);
                this.foregroundColor = a.getColor(20, 0);

                this.iconDrawable = a.getDrawable(11);
                this.iconColor = a.getColor(12, 0);

                this.arrowDrawable = a.getDrawable(9);
                this.arrowColor = a.getColor(10, 0);

                this.markerDrawable = a.getDrawable(5);
                // Defaults to false, so an element is only highlighted when its style sets the
                // flag explicitly.
                this.highlighted = a.getBoolean(8, false);
                this.priority = a.getInt(13, 0);

                // Index 0 is the outline colour; the outline drawable sits far away at index 14.
                this.outlineColor = a.getColor(0, 0);
                this.outlineDrawable = a.getDrawable(14);

                this.badgeDrawable = a.getDrawable(15);

                this.textDrawable = a.getDrawable(19);
                this.labelDrawable = a.getDrawable(18);
                this.labelBackgroundColor = a.getColor(16, 0);
                this.labelColor = a.getColor(17, 0);

                this.strokeDrawable = a.getDrawable(7);

                // Recycling returns the TypedArray to the system pool, so it must come after the
                // last read; any read after this line is invalid.
                a.recycle();
                // The flag is set last. If resolving or reading throws before this point, it stays
                // false and the next call tries the whole load again.
                this.styleLoaded = true;
            }
        }

        /**
         * This compares the enum reference, so TRAFFIC_JAM returns true, SPEED_CAMERA_RAILWAY
         * returns false, and WAYPOINT, with its null category, returns false.
         */
        public final boolean isTraffic() {
            return this.category == TimelineCategory.TRAFFIC;
        }
        
        public final boolean isPoi() {
            return this.category == TimelineCategory.POI;
        }

        public final boolean isHighwayExit() {
            return this.category == TimelineCategory.HIGHWAY_EXIT;
        }
        
        public final boolean isVehicleRestriction() {
            return this.category == TimelineCategory.VEHICLE_RESTRICTION;
        }
        
        public final boolean isVehicleRange() {
            return this.category == TimelineCategory.VEHICLE_RANGE;
        }
        
        /**
         * Unlike the category checks, this tests one specific constant. On an enum, equals is
         * identity, so only HIGHWAY_FACILITY_INTERSECTION itself returns true.
         */
        public final boolean isFacilityIntersection() {
            return HIGHWAY_FACILITY_INTERSECTION.equals(this);
        }

        public final boolean isFacilityRestArea() {
            return HIGHWAY_FACILITY_REST_AREA.equals(this);
        }
        
        public final boolean isFacilityTollRoad() {
            return HIGHWAY_FACILITY_TOLL_ROAD.equals(this);
        }
        
        public final boolean isLowEmissionZone() {
            return this.category == TimelineCategory.LOW_EMISSION_ZONE;
        }

        /**
         * This is true for all three HIGHWAY_FACILITY constants, that is, exactly when one of the
         * three isFacility* checks is true. For example, HIGHWAY_FACILITY_REST_AREA returns true,
         * but POI_REST_AREA (category POI) returns false.
         */
        public final boolean hasFacilities() {
            return this.category == TimelineCategory.HIGHWAY_FACILITY;
        }
    }

    /**
     * Category of a timeline element.
     */
    public enum TimelineCategory {
        /**
         * Several elements have no category at all, so these values do not cover every
         * TimelineElement.
         */
        TRAFFIC, SPEED_CAMERA, POI, HIGHWAY_EXIT, ALTERNATIVE_ROUTE, VEHICLE_RANGE, VEHICLE_RESTRICTION, HIGHWAY_FACILITY, LOW_EMISSION_ZONE
    }

    /**
     * Icon type of the energy station search shortcut; NONE hides the shortcut.
     */
    public enum StationSearchShortcutIconType {
        /**
         * NONE is the only value, so every use of this type means the shortcut is hidden.
         */
        NONE
    }

    /**
     * Attributes list for {@link NavTimelineView}.
     */
    public enum TimelineProperty implements Model.Attribute {

        /**
         * The "wide route bar" property for the {@link NavTimelineView} view.
         * The type of the property is {@link java.lang.Boolean}.
         */
        WIDE_ROUTE_BAR(Boolean.class),

        /**
         * The "visual state" property for the {@link NavTimelineView} view.
         * The type of the visual state property is {@link GpsStatus2}.
         */
        VISUAL_STATE(GpsStatus2.class),
        
        /**
         * These are the elements you want timeline to render.
         * The type is a collection of {@link TimelineElement}s
         */
        ELEMENTS(Collection.class),
        
        /**
         * Provider of the distance strings.
         */
        DISTANCE_STRINGS_PROVIDER(EntryPriceProvider.class),
        
        /**
         * The "distance to next element" value.
         * String type;
         */
        NEXT_ELEMENT_DISTANCE_VALUE(String.class),
        
        /**
         * The "distance to next element unit"
         * String type;
         */
        NEXT_ELEMENT_DISTANCE_UNIT(String.class),
        
        /**
         * The "minutes text"
         * String type;
         */
        MINUTES_TEXT(String.class),
        
        /**
         * The elements click listener.
         * Instance of {@link UsernameListener}
         */
        ELEMENT_CLICK_LISTENER(UsernameListener.class),
        
        /**
         * The scroll listener.
         */
        SCROLL_LISTENER(TimelineScrollListener.class),
        
        /**
         * The route type.
         * see {@link RouteState}
         */
        ROUTE_TYPE(RouteState.class),
        
        /**
         * Indicates whether the timeline is on the screen.
         */
        IS_ON_SCREEN(Boolean.class),
        
        /**
         * Route offset.
         * Integer type
         */
        ROUTE_OFFSET(Integer.class),
        
        /**
         * Energy station search click listener.
         * Instance of {@link ClickListener}.
         */
        ENERGY_STATION_SEARCH_CLICK_LISTENER(ClickListener.class),
        
        /**
         * Data from low range assist. Instance of {@link LowRangeAssistData}
         */
        LOW_RANGE_ASSIST_DATA(LowRangeAssistData.class),
        
        /**
         * Whether to keep remaining range text visible.
         */
        REMAINING_RANGE_TEXT_VISIBLE(Boolean.class),
        
        /**
         * Click listener of the vehicle range element.
         * Instance of {@link ClickListener}.
         */
        VEHICLE_RANGE_CLICK_LISTENER(ClickListener.class),
        
        /**
         * Callback for new timeline elements.
         */
        NEW_ELEMENT_CALLBACK(ElementCallback.class);
        
        /**
         * This is the class a model value for this key is declared to have. ELEMENTS uses the raw
         * Collection class, so this token does not check what the collection holds.
         */
        public final Class<?> valueType;

        TimelineProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // This returns the class passed to the constructor unchanged.
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // This hands the attribute to ModelConfigs.emptyConfig, in the same way as the
            // property enums in the other view interfaces.
            return ModelConfigs.emptyConfig(this);
        }
    }
    
    /**
     * Callback for new timeline elements.
     */
    public interface ElementCallback extends Model.Callback2 {
        
        /**
         * It takes no arguments and returns nothing, so a listener gets no data from the call
         * itself.
         */
        void onElementChanged();
        
    }
    
    /**
     * Data used for low range assist
     */
    public class LowRangeAssistData {
        
        /**
         * This field is public and mutable, and the constructor stores the caller's map without
         * copying it. Changes the caller makes to that map later show up here, and the reverse is
         * also true.
         */
        public Map<String, Boolean> states;
        /**
         * Because this class is nested in an interface, it is implicitly public and static, so it
         * can be created without any view instance.
         */
        public boolean enabled;
        
        /**
         * Creates new instance of {@link LowRangeAssistData}
         */
        public LowRangeAssistData(final Map<String, Boolean> states, final boolean enabled) {
            // This assigns the reference directly. Passing null leaves states null, and nothing in
            // this class checks for that.
            this.states = states;
            this.enabled = enabled;
        }
        
    }
    
}
