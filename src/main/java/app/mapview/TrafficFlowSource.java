/*
 * Declares a source that creates a traffic flow MarkerLayer from an enable flag, plus enums for
 * traffic flow mode, speed camera types, location source and route labels. LayerSettings is
 * Serializable, so implementations can be stored or passed in serialized form, and it names the
 * map layers through its nested MapLayer enum.
 */
package app.mapview;

import app.route.overlay.MarkerLayer;

import java.io.Serializable;

public interface TrafficFlowSource {
    enum TrafficFlowMode {
        NONE,
        BASIC,
        WITH_FREE_FLOW
    }

    enum SpeedCameraType {
        FIXED,
        MOBILE,
        LIKELY_MOBILE_ZONES,
        AVERAGE_SPEED_ZONES,
        SPEED_ENFORCEMENT_ZONES,
        RED_LIGHT_CAMS,
        TRAFFIC_RESTRICTION,
        DANGER_ZONES,
        MOBILE_RISK_ZONES,
        BLACKSPOTS
    }

    public enum LocationSource {
        NONE,
        GPS
    }

    enum RouteLabel {
        ALTERNATIVE,
        ETA_LABEL
    }

    interface LayerSettings extends Serializable {
        public enum MapLayer {
            ACTIVE_ROUTE,
            ROUTES,
            BUILDINGS,
            CURRENT_POSITION,
            DEPARTURE_ICON,
            DESTINATION_ICON,
            JUNCTIONS_VIEW,
            LANDMARKS,
            MARKED_LOCATIONS,
            NODE_AND_CITY_NAMES,
            PERSONAL_LOCATIONS,
            POIS,
            REACHABILITY_ICON,
            REACHABILITY_ICON_EV,
            REACHABLE_RANGE,
            SAFETY_LOCATIONS,
            STREET_NAMES,
            TERRAIN,
            WAY_POINTS
        }
    }

    /**
     * TrafficFlowKt reaches a layer another way, through MapLayerController.createLayerForType.
     */
    MarkerLayer createFlow(boolean enable);
}
