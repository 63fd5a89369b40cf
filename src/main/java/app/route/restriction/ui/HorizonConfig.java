/*
 * Defines preset vehicle horizon queries as enum constants, each fixing whether POIs, truck
 * restrictions, tolls and sub-paths are resolved, how many paths are searched, how far, and which
 * POI categories are requested. A caller picks a constant and calls toPathSearchParams with the
 * remaining route distance and the toll setting. The method merges those inputs with the preset,
 * validates the numbers and builds a VehicleHorizonParameters. The outer class has no instance
 * state: INSTANCE is a shared object with no fields, and controlledAccessTypes is the category
 * list that the two route bar presets reuse.
 */
package app.route.restriction.ui;

import app.core.Place2;
import app.horizon.VehicleHorizonParameters;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * This configuration specifies how to catch data from the vehicle horizon.
 */
public final class HorizonConfig {

    /**
     * Shared instance; HorizonConfig has no instance fields, so all configuration lives in the
     * enum and the static list.
     */
    public static final HorizonConfig INSTANCE = new HorizonConfig();

    /**
     * Constructor arguments are positional, in the order poiSearch, truckSearch, tollAware,
     * subPathsEnabled, maxPaths, mainPathDistance, subPathDistance and an optional category list,
     * so the inline labels are the only guide when editing a row.
     */
    public enum HorizonLayerType {

        // @formatter:off
        /**
         * The empty config doesn't retrieve any data.
         */
        EMPTY_DATA     (false,    /* truckSearch */ false,    /* tollAware */ false,   /* subPathsEnabled */ false, 0,       0,    0),

        /**
         * Both route bar presets search one path up to 10,000 and request the controlled-access,
         * rest area and toll categories; the truck row differs only by enabling POI resolution and
         * truck restrictions. The list is a static of the outer class, so reading it here
         * initializes HorizonConfig first and finds it already set.
         */
        POI_ROUTE_BAR  (false,   /* truckSearch */ false, /* tollAware */ true,   /* subPathsEnabled */ false, 1, 10_000,     0, /* filteredTypes */ controlledAccessTypes),
        TRUCK_ROUTE_BAR(/* poiSearch */ true, /* truckSearch */ true, /* tollAware */ true,   /* subPathsEnabled */ false, 1, 10_000,     0, /* filteredTypes */ controlledAccessTypes),

        NO_TRUCK_MPP_MAP(false,/* truckSearch */ false, /* tollAware */ true,/* subPathsEnabled */ false, 1, 10_000, 0),
        /**
         * Ten paths with main distance 500 and sub-path distance 100, with the sub-path flag
         * false, so toPathSearchParams passes the 100 while sub-path resolution stays off.
         */
        NO_TRUCK_MPP_AND_SUB_PATHS_MAP(false, /* truckSearch */ false, /* tollAware */ true, /* subPathsEnabled */ false,/* maxPaths */ 10,    500,/* subPathDistance */ 100),

        TRUCK_MPP_MAP(/* poiSearch */ true, /* truckSearch */ true,/* tollAware */ true,/* subPathsEnabled */ false, 1, 10_000, 0),
        TRUCK_MPP_AND_SUB_PATHS_MAP   (/* poiSearch */ true, /* truckSearch */ true, /* tollAware */ true, /* subPathsEnabled */ false,/* maxPaths */ 10,    500,/* subPathDistance */ 100),

        MPP_LOW_EMISSION_ZONE_STATUS_ICON(  false,/* truckSearch */ false,/* tollAware */ true,/* subPathsEnabled */ false, 1, 5_000, 0),
        /**
         * The only preset with subPathsEnabled true, and one of just two, with EMPTY_DATA, that
         * have tollAware false, so toll resolution stays off here whatever the caller passes.
         */
        MPP_TRAIL_NAVIGATION_STATUS_ICON  (false,/* truckSearch */ false, /* tollAware */ false,/* subPathsEnabled */ true, 1, 1_000, 0),
        /**
         * The widest search, at 20,000, requesting only logical access points.
         */
        LOGICAL_ACCESS_ROUTE_BAR ( /* poiSearch */ false,    /* truckSearch */ false, /* tollAware */ true, /* subPathsEnabled */ false, 1, 20_000, 0, /* filteredTypes */ Collections.singletonList(Place2.PlaceCategory.LOGICAL_ACCESS_POINT));
        // @formatter:on

        public final boolean poiSearch;
        public final boolean truckSearch;
        public final boolean tollAware;
        public final boolean subPathsEnabled;
        public final int maxPaths;
        public final int mainPathDistance;
        public final int subPathDistance;
        /**
         * Never null: the seven-argument constructor supplies an empty list, and
         * toPathSearchParams copies this list into the category filter.
         */
        public final List<Place2.PlaceCategory> poiCategoryTypes;

        HorizonLayerType(final boolean poiSearch,
                         final boolean truckSearch,
                         final boolean tollAware,
                         final boolean subPathsEnabled,
                         final int maxPaths,
                         final int mainPathDistance,
                         final int subPathDistance) {
            this(poiSearch, truckSearch, tollAware, subPathsEnabled, maxPaths, mainPathDistance, subPathDistance, Collections.<Place2.PlaceCategory>emptyList());
        }

        HorizonLayerType(final boolean poiSearch,
                         final boolean truckSearch,
                         final boolean tollAware,
                         final boolean subPathsEnabled,
                         final int maxPaths,
                         final int mainPathDistance,
                         final int subPathDistance,
                         final List<Place2.PlaceCategory> filteredTypes) {
            this.poiSearch = poiSearch;
            this.truckSearch = truckSearch;
            this.tollAware = tollAware;
            this.subPathsEnabled = subPathsEnabled;
            this.maxPaths = maxPaths;
            this.mainPathDistance = mainPathDistance;
            this.subPathDistance = subPathDistance;
            poiCategoryTypes = filteredTypes;
        }

        /**
         * Converts the entries of this layer type into parameters for the vehicle horizon.
         *
         * @param currentRouteRemainingDistance remaining route distance; used as main path search
         * distance when it is between 1 and the configured distance.
         * @param isTollAware whether toll resolution may be enabled.
         * @return Filled container for parameters of VehicleHorizon.
         */
        public final VehicleHorizonParameters toPathSearchParams(final int currentRouteRemainingDistance,
                                                                 final boolean isTollAware) {
            final EnumSet<Place2.PlaceCategory> categoryTypeFilter = EnumSet.noneOf(Place2.PlaceCategory.class);

            final boolean enablePoiResolution = poiSearch;
            final boolean truckRestrictions = truckSearch;
            final boolean enableTollResolution;
            // Toll resolution needs both the caller's isTollAware and the preset's tollAware to be
            // true.
            if (isTollAware) {
                enableTollResolution = tollAware;
            } else {
                enableTollResolution = false;
            }
            final boolean enableSubPathResolution = subPathsEnabled;
            final int searchNumberOfPaths = maxPaths;
            final int mainPathSearchDistance;
            // The remaining distance replaces the preset only when it is positive and no larger
            // than the preset. POI_ROUTE_BAR with 3,200 left searches 3,200; with 25,000 left it
            // searches 10,000; with 0 or a negative value it keeps 10,000. EMPTY_DATA always stays
            // at 0.
            if (currentRouteRemainingDistance >= 1 && mainPathDistance >= currentRouteRemainingDistance) {
                mainPathSearchDistance = currentRouteRemainingDistance;
            } else {
                mainPathSearchDistance = mainPathDistance;
            }
            // Negative preset values are clamped to 0.
            final int subPathSearchDistance = subPathDistance > 0 ? subPathDistance : 0;

            // Duplicate categories collapse in the EnumSet, and an empty list leaves the filter
            // empty.
            for (Place2.PlaceCategory filteredCategory : poiCategoryTypes) {
                categoryTypeFilter.add(filteredCategory);
            }

            // These checks throw IllegalArgumentException before any parameters object is built,
            // so a preset with a negative path count or distance fails at call time.
            if (!(searchNumberOfPaths >= 0)) {
                throw new IllegalArgumentException("Max numbers of paths should be positive. Passed value: "
                        + searchNumberOfPaths);
            }
            if (!(mainPathSearchDistance >= 0)) {
                throw new IllegalArgumentException("Main path search distance should be positive. Passed value: "
                        + mainPathSearchDistance);
            }
            if (!(subPathSearchDistance >= 0)) {
                throw new IllegalArgumentException("Sub-path search distance should be positive. Passed value: "
                        + mainPathSearchDistance);
            }

            // Arguments are positional and must match the VehicleHorizonParameters constructor
            // order; the second argument is always false and the last is always null.
            return new VehicleHorizonParameters(
                    categoryTypeFilter,
                    false,
                    enablePoiResolution,
                    truckRestrictions,
                    enableTollResolution,
                    enableSubPathResolution,
                    searchNumberOfPaths,
                    mainPathSearchDistance, subPathSearchDistance,
                    null);
        }
    }

    /**
     * POI categories filtered by the route bar layers.
     */
    public static final List<Place2.PlaceCategory> controlledAccessTypes = Arrays.asList(Place2.PlaceCategory.CONTROLLED_ACCESS_EXIT, Place2.PlaceCategory.CONTROLLED_ACCESS_INTERSECTION, Place2.PlaceCategory.REST_AREA, Place2.PlaceCategory.TOLL_LOCATION);

}
