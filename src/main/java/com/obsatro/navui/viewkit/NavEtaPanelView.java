package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.LongClickListener;
import app.model.ModelConfigs;
import app.navview.GpsStatus2;
import app.navview.RegistrationState;
import app.navview.RouteAlternativeType;
import app.navview.Visibility2;

/**
 * Model reader view for the ETA panel; every value it shows or reacts to is keyed by one
 * EtaPanelAttribute.
 */
public interface NavEtaPanelView extends NavModelReaderView<NavEtaPanelView.EtaPanelAttribute> {
    /**
     * Drives the divider state; the three TIME_DIFF values tell whether the alternative is faster
     * or slower and which route the slower figure belongs to.
     */
    public static enum TrafficState {
        NO_TRAFFIC,

        /**
         * Route calculated with traffic information
         */
        WITH_TRAFFIC,

        /**
         * Route calculation is running
         */
        CALCULATING_ROUTE,

        /**
         * There is an alternative faster route
         */
        TIME_DIFF_ALTERNATIVE_FASTER,

        /**
         * Alternative is slower, shown for the primary route
         */
        TIME_DIFF_ALTERNATIVE_SLOWER_PRIMARY,

        /**
         * Alternative is slower, shown for the secondary route
         */
        TIME_DIFF_ALTERNATIVE_SLOWER_SECONDARY
    }
    
    enum TimeDistanceMode {
        /**
         * Remaining Time selected mode
         */
        REMAINING_TIME,
        
        /**
         * Remaining distance selected mode
         */
        REMAINING_DISTANCE,

        /**
         * Remaining Time and distance selected mode
         */
        REMAINING_TIME_AND_DISTANCE
    }
    
    enum InfoPanelMode {
        /**
         * Standard info panel mode
         */
        DEFAULT,

        /**
         * Route decision info panel mode
         */
        DECISION_POINT
    }
    
    /**
     * Each submode pairs a primary reading (arrival or remaining time) with a second one: a
     * waypoint, the destination or the clock.
     */
    enum SubMode {
        ARRIVALTIME_WITH_WAYPOINT,
        ARRIVALTIME_WITH_DESTINATION,       
        REMAININGTIME_WITH_CLOCK,
        REMAININGTIME_WITH_WAYPOINT
    }
    
    /**
     * Layout width of the panel, set through the MODE attribute.
     */
    enum LayoutMode2 {
        FULL,
        WIDE,
        CONDENSED
    }
    
    /**
     * The value type given to each constant is what getType reports, so a model value for that key
     * must be an instance of it.
     */
    enum EtaPanelAttribute implements Model.Attribute {

        // ----------------------------------
        // Eta panel layout mode : CONDENSED, WIDE and FULL
        MODE(LayoutMode2.class),
        // Eta panel submode
        SUBMODE(SubMode.class),
        // TIME_DISTANCE_MODE : remaining time, remaining distance, remaining time/distance 
        TIME_DISTANCE_MODE(TimeDistanceMode.class),
        // Visibility of the eta panel.
        VISIBILITY(Visibility2.class),
        // If the components should respond to user input then the value of this attribute should be Boolean.TRUE.
        ENABLED_STATE(Boolean.class),
        // Visual state of the eta panel.
        VISUAL_STATE(GpsStatus2.class),
        // If true, the eta panel is on screen
        IS_ON_SCREEN(Boolean.class),
        // Sets the status for the divider. Value: TrafficState
        DIVIDER_STATE(TrafficState.class),
        
        // The formatted string representing the predicted arrival time. Value: String. 
        ARRIVAL_TIME_VALUE(String.class),
        // Format of the arrival time. Value: String.
        ARRIVAL_TIME_FORMAT(String.class),
        // Describes the time zone of the arrival time displayed in eta panel.
        ARRIVAL_TIME_ZONE(String.class),
        // The formatted string representing the remaining distance. Value: String.
        REMAINING_DISTANCE_VALUE(String.class),
        // The characters representing the unit of remaining distance. Value: String.
        REMAINING_DISTANCE_UNIT(String.class),
        // The formatted string representing the remaining time. Value: String.
        REMAINING_TIME_VALUE(String.class),
        // The characters representing the unit of remaining time. Value: String.
        REMAINING_TIME_UNIT(String.class),
        // The formatted string representing the remaining time for the secondary route. Value: String.
        SECONDARY_REMAINING_TIME_VALUE(String.class),
        // The characters representing the unit of remaining time for the secondary route. Value: String.
        SECONDARY_REMAINING_TIME_UNIT(String.class),
        // The formatted string representing the total delay along the route (traffic jams).
        TOTAL_DELAY_VALUE(String.class),
        // The characters representing the unit of total delay along the route. Value : String.
        TOTAL_DELAY_UNIT(String.class),
        // The formatted string representing the total delay along the route for the secondary route(traffic jams).
        SECONDARY_TOTAL_DELAY_VALUE(String.class),
        // The characters representing the unit of total delay along the route for the secondary route. Value : String.
        SECONDARY_TOTAL_DELAY_UNIT(String.class),
        
        // The formatted string representing the time difference between a current route and the alternative one. Value: String.
        ALTERNATIVE_TIME_DIFFERENCE_VALUE(String.class),
        // The characters representing the unit of the time difference between a current route and the alternative one. Value: String.
        ALTERNATIVE_TIME_DIFFERENCE_UNIT(String.class),
        // The type of decision point. Value: RouteAlternativeType. 
        DECISION_POINT_TYPE(RouteAlternativeType.class),
        // Set the ClickListener which defines the action for a click on a label. Value: ClickListener.
        CLICK_LISTENER(ClickListener.class),
        // Set the LongClickListener which defines the action for a long click on a label. Value: LongClickListener.
        LONG_CLICK_LISTENER(LongClickListener.class),
        // This parameter is used to get information about traffic service status. 
        TRAFFIC_SERVICE_STATUS(RegistrationState.class),
        // This parameter is used to indicate if the destination is a track. 
        DESTINATION_IS_TRACK(Boolean.class),
        // This parameter is used to indicate info panel mode : default or decision point. 
        INFO_PANEL_MODE(InfoPanelMode.class),
        // This parameter is used to indicate info panel visibility. 
        INFO_PANEL_ACTIVE(Boolean.class),
        // Field indicates whether the ETA panel is part of the standalone "Eta view"
        // Writer value : Boolean
        // Reader value : Boolean
        STANDALONE(Boolean.class);
        
        /**
         * Each constant binds one fixed value type at class load; it cannot change afterwards.
         */
        private EtaPanelAttribute(Class<?> type) {
            valueType = type;
        }

        /**
         * Public and final, so callers may read it directly, and it stays equal to what getType
         * returns.
         */
        public final Class<?> valueType;
        
        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * Every ETA attribute uses the empty callback configuration for its own constant.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }   
   
}
