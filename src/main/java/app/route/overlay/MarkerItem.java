package app.route.overlay;

import app.core.Location2;

/**
 * Map marker
 */
public interface MarkerItem extends MapItem {

    /**
     * Returns marker's icon
     * @return icon
     */
    MarkerIcon getIcon();

    /**
     * Returns an custom tag assigned to marker
     */
    Object getTag();

    /**
     * Returns true if marker is highlighted (selected)
     * @return true if marker is highlighted (selected)
     */
    boolean isHighlighted();

    /**
     * Binds the marker to the given location.
     */
    void bind(Location2 item);

    /**
     * Icon kinds for markers; each constant picks how its image is anchored to the coordinate.
     */
    enum MarkerIcon {

        /**
         * Uses the centered anchor even though no image is drawn.
         */
        NO_ICON(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing general push-pin. */
        PUSH_PIN(MarkerIcon.Anchor.PIN),

        /** Marker icon representing contact's push-pin. */
        CONTACTS_PIN(MarkerIcon.Anchor.PIN),

        /** Marker icon representing recent destination icon. */
        RECENT_DESTINATION(MarkerIcon.Anchor.PIN),

        /** Marker icon representing home icon. */
        HOME(MarkerIcon.Anchor.PIN),

        /** Marker icon representing work icon. */
        WORK(MarkerIcon.Anchor.PIN),

        /** Marker icon representing Favorites. */
        FAVORITE(MarkerIcon.Anchor.PIN),

        /** Marker icon representing SDK Map Item. */
        SDK_ITEM(MarkerIcon.Anchor.PIN),

        /**
         * Point that was matched onto the road network, anchored as a pin.
         */
        MAP_MATCHED_POINT(MarkerIcon.Anchor.PIN),

        /**
         * Point that could not be matched onto the road network, also anchored as a pin.
         */
        NON_MAP_MATCHED_POINT(MarkerIcon.Anchor.PIN),

        /**
         * Point of interest, anchored as a pin.
         */
        POI(MarkerIcon.Anchor.PIN),

        /** Marker icon representing selected waypoint. */
        SELECTED_WAYPOINT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing selected start location. */
        SELECTED_STARTPOINT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing selected destination location. */
        SELECTED_DESTINATIONPOINT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing selected track start location. */
        SELECTED_TRACKSTARTPOINT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing selected track destination location. */
        SELECTED_TRACKSDESTINATIONPOINT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing charging stations for long ev route. */
        LDEVR_CHARGING_STATION(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing ROAD_OPEN. */
        ROAD_OPEN(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing ROAD_OPEN (US Version). */
        ROAD_OPEN_US(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing ROAD_BLOCKED. */
        ROAD_BLOCKED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing a route marker. */
        ROUTE_MARKER(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing charging station with slow power. */
        CHARGING_POWER_SLOW(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing charging station with regular power. */
        CHARGING_POWER_REGULAR(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing charging station with fast power. */
        CHARGING_POWER_FAST(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to drive straight. */
        TURN_RESTRICTION_STRAIGHT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to drive straight. */
        TURN_RESTRICTION_STRAIGHT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to veerleft. */
        TURN_RESTRICTION_VEERLEFT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to veerleft. */
        TURN_RESTRICTION_VEERLEFT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to left. */
        TURN_RESTRICTION_LEFT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to left. */
        TURN_RESTRICTION_LEFT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to hardleft. */
        TURN_RESTRICTION_HARDLEFT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to hardleft. */
        TURN_RESTRICTION_HARDLEFT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to U-turn left. */
        TURN_RESTRICTION_UTURNLEFT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to U-turn left. */
        TURN_RESTRICTION_UTURNLEFT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to veerright. */
        TURN_RESTRICTION_VEERRIGHT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to veerright. */
        TURN_RESTRICTION_VEERRIGHT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to right. */
        TURN_RESTRICTION_RIGHT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to right. */
        TURN_RESTRICTION_RIGHT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to hardright. */
        TURN_RESTRICTION_HARDRIGHT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to hardright. */
        TURN_RESTRICTION_HARDRIGHT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction allowed to U-turn right. */
        TURN_RESTRICTION_UTURNRIGHT_ALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing turn restriction not allowed to U-turn right. */
        TURN_RESTRICTION_UTURNRIGHT_NOTALLOWED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing decision point. */
        DECISION_POINT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing decision point (3D). */
        DECISION_POINT_3D(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing route segment. */
        ROUTE_SEGMENT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing highway exit info. */
        HIGHWAY_EXIT_INFO(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction axle weight. */
        VEHICLE_RESTRICTION_AXLE_WEIGHT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction height. */
        VEHICLE_RESTRICTION_HEIGHT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction length. */
        VEHICLE_RESTRICTION_LENGTH(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction weight. */
        VEHICLE_RESTRICTION_WEIGHT(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction width. */
        VEHICLE_RESTRICTION_WIDTH(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction dangerous goods. */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction dangerous goods (US Version). */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS_US(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction dangerous goods (ADR Version). */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction axle weight exceeded. */
        VEHICLE_RESTRICTION_AXLE_WEIGHT_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction height exceeded. */
        VEHICLE_RESTRICTION_HEIGHT_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction length exceeded. */
        VEHICLE_RESTRICTION_LENGTH_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction weight exceeded. */
        VEHICLE_RESTRICTION_WEIGHT_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction width exceeded. */
        VEHICLE_RESTRICTION_WIDTH_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction dangerous goods exceeded. */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction dangerous goods exceeded (US Version). */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS_US_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction dangerous goods exceeded (ADR Version). */
        VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR_EXCEED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction no trucks. */
        VEHICLE_RESTRICTION_NO_TRUCKS(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing vehicle restriction no trucks violated. */
        VEHICLE_RESTRICTION_NO_TRUCKS_VIOLATED(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing low emission zone entry. */
        LOW_EMISSION_ZONE_ENTRY(MarkerIcon.Anchor.CENTERED),

        /** Marker icon representing low emission zone exit. */
        LOW_EMISSION_ZONE_EXIT(MarkerIcon.Anchor.CENTERED),

        /**
         * Last constant, so the semicolon here ends the list; new constants must go before it.
         */
        SEARCH_NEAR_LOCATION(MarkerIcon.Anchor.PIN);

        /**
         * Anchor placement of a marker icon.
         */
        public enum Anchor {

            /**
             * Icon center sits on the coordinate.
             */
            CENTERED,

            /**
             * Icon tip sits on the coordinate, as for a push-pin.
             */
            PIN;
        }

        /**
         * The anchor argument is not stored, so callers cannot read an icon's anchor back from the
         * constant.
         */
        MarkerIcon(Anchor anchor) {}
    }

}
