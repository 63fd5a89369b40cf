/*
 * Defines the keys that drive the route bar view, plus the RouteBarSection enum that STATE takes.
 * The keys fall into groups by prefix: planning progress, preview, timeline, speed camera,
 * zoomed-in incidents and client events, alternative routes, camera confirmation, decision points,
 * action panel, low range, vehicle restriction, low emission zone and highway facilities. Several
 * groups reuse value types from sibling view interfaces, so changing those nested types changes
 * what these keys accept. Each key returns its constructor class from getType and its callback
 * factory from ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.EntryPriceProvider;
import app.navview.GpsStatus2;
import app.navview.RouteAlternativeType;
import app.navview.RoutePreviewInteractionListener;
import app.navview.RouteState;
import app.navview.TimelineItemData;
import app.navview.TimelineScrollListener;
import app.navview.UsernameListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.text.ClickListener;

import java.util.Collection;

/**
 * Interface class for general route bar.
 */
public interface NavRouteBarView extends ViewWrapper<NavRouteBarView.RouteBarProperty>,
                                         DefaultViewProvider
{

    /**
     * Enumeration of properties for the route bar.
     */
    public enum RouteBarProperty implements Model.Attribute
    {
        /**
         * Same name and Boolean type as RangeAssistProperty.WIDE_ROUTE_BAR in
         * NavRouteBarRangeAssistView.
         */
        WIDE_ROUTE_BAR(Boolean.class),
        /**
         * STATE carries one RouteBarSection constant, so a single key value names one section at a
         * time.
         */
        STATE(RouteBarSection.class),
        ROUTE_PLANNING_PROGRESS_ICON(NavRouteProgressView.ProgressIcon.class),
        ROUTE_PLANNING_PROGRESS_LABEL(String.class),
        ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL(String.class),
        VISUAL_STATE(GpsStatus2.class),
        ROUTE_PREVIEW_MESSAGE(String.class),
        ROUTE_PREVIEW_INTERACTION_LISTENER(RoutePreviewInteractionListener.class),
        ROUTE_TYPE(RouteState.class),
        // used in order to instruct the route bar if the panel needs additional space on top
        ROUTE_BAR_TOP_OFFSET(Boolean.class),
        /**
         * Collection.class is raw, so getType cannot say what the elements are; the same holds for
         * HIGHWAY_FACILITIES_ELEMENTS.
         */
        TIMELINE_ELEMENTS(Collection.class),
        TIMELINE_DISTANCE_STRINGS_PROVIDER(EntryPriceProvider.class),
        TIMELINE_ROUTE_OFFSET(Integer.class),
        /**
         * Displayed distances come as two String keys, value and unit, whereas the
         * VEHICLE_RESTRICTION and LOW_EMISSION_ZONE distances each use a single
         * QuantityDescriptor.
         */
        TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE(String.class),
        TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT(String.class),
        TIMELINE_MINUTES_TEXT(String.class),
        TIMELINE_ELEMENT_CLICK_LISTENER(UsernameListener.class),
        TIMELINE_SCROLL_LISTENER(TimelineScrollListener.class),
        SPEED_CAMERA_CLICK_LISTENER(ClickListener.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE(String.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT(String.class),
        /**
         * Current distances are Float, not Integer, so getType reports Float.class and an Integer
         * such as 500 is not an instance of it.
         */
        SPEED_CAMERA_CURRENT_DISTANCE_TO_NEXT_CAMERA(Float.class),
        SPEED_CAMERA_CURRENT_DISTANCE_TO_ZONE_END(Float.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA(Boolean.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END(Boolean.class),
        SPEED_CAMERA_SAFETY_ZONE_CONTINUES(Boolean.class),
        SPEED_CAMERA_AVERAGE_SPEED_MODE(NavSpeedCameraView.AverageSpeedMode.class),
        SPEED_CAMERA_AVERAGE_SPEED_LABEL(String.class),
        SPEED_CAMERA_AVERAGE_SPEED_VALUE(String.class),
        SPEED_CAMERA_SPEEDLIMIT_VALUE(String.class),
        SPEED_CAMERA_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        SPEED_CAMERA_SPEEDLIMIT_IMPENDING_CHANGE(Boolean.class),
        /**
         * The camera type is a NavTimelineView.TimelineElement, so it shares that enum with the
         * timeline view.
         */
        SPEED_CAMERA_CAMERA_TYPE(NavTimelineView.TimelineElement.class),
        SPEED_CAMERA_WARNING_MODE(NavSpeedCameraView.WarningMode.class),
        SPEED_CAMERA_IS_ON_SCREEN(Boolean.class),
        SPEED_CAMERA_MOHAWK_SPEED_LIMIT(Boolean.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_CLICK_LISTENER(ClickListener.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_ELEMENT(TimelineItemData.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_TO_NEXT_INCIDENT(Integer.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_HORIZON_DISTANCE(Integer.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_VALUE(String.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_UNIT(String.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_REMAINING_LABEL(String.class),
        ZOOMED_IN_TRAFFIC_INCIDENT_SHOW_SPEEDING_WARNING(Boolean.class),
        ZOOMED_IN_CLIENT_EVENT_ELEMENT(TimelineItemData.class),
        ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT(Integer.class),
        ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER(ClickListener.class),
        ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE(Integer.class),
        ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL(String.class),
        ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL(String.class),
        ZOOMED_IN_CLIENT_EVENT_DISTANCE_VALUE(String.class),
        ZOOMED_IN_CLIENT_EVENT_DISTANCE_UNIT(String.class),
        ALTERNATIVE_ROUTE_ICON(NavAlternativeRouteMessageView.RouteIcon.class),
        ALTERNATIVE_TIME_DIFFERENCE_TEXT(String.class),
        ALTERNATIVE_ROUTE_MESSAGE_QUESTION(String.class),
        /**
         * Accept button text is CharSequence, so a String fits; the question and time difference
         * texts are declared String, which a StringBuilder would not match.
         */
        ALTERNATIVE_ROUTE_MESSAGE_ACCEPT_BUTTON_TEXT(CharSequence.class),
        ALTERNATIVE_ROUTE_MESSAGE_RESPONSE_TYPE(NavAlternativeRouteMessageView.ResponseType.class),
        ALTERNATIVE_ROUTE_MESSAGE_LISTENER(NavAlternativeRouteMessageView.MessageListener.class),
        SPEED_CAMERA_CONFIRMATION_QUESTION_TEXT(String.class),
        SPEED_CAMERA_CONFIRMATION_YES_RESPONSE_TEXT(String.class),
        SPEED_CAMERA_CONFIRMATION_NO_RESPONSE_TEXT(String.class),
        SPEED_CAMERA_CONFIRMATION_YES_BUTTON_TEXT(CharSequence.class),
        SPEED_CAMERA_CONFIRMATION_NO_BUTTON_TEXT(CharSequence.class),
        SPEED_CAMERA_CONFIRMATION_LISTENER(NavSpeedCameraConfirmationView.ConfirmationListener.class),
        SPEED_CAMERA_CONFIRMATION_STATE(NavSpeedCameraConfirmationView.CameraConfirmationState.class),
        /**
         * ETA_PANEL_MODE takes NavEtaPanelView.LayoutMode2, the only key whose type comes from
         * that interface.
         */
        ETA_PANEL_MODE(NavEtaPanelView.LayoutMode2.class),
        DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE(String.class),
        DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT(String.class),
        DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE(String.class),
        DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT(String.class),
        DECISION_POINT_CURRENT_DISTANCE_TO_NEXT_DECISION_POINT(Float.class),
        DECISION_POINT_SMOOTH_DECISION_POINT_ANIMATION(Boolean.class),
        DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT(Boolean.class),
        /**
         * The decision point type reuses RouteAlternativeType from app.navview rather than an enum
         * declared in this file.
         */
        DECISION_POINT_DECISION_POINT_TYPE(RouteAlternativeType.class),
        DECISION_POINT_IS_ON_SCREEN(Boolean.class),
        DECISION_POINT_CLICK_LISTENER(ClickListener.class),
        /**
         * These two listener keys share names and types with ActionPanelProperty, and the next two
         * take that interface's PanelVisibility and ActionPanelButton enums.
         */
        CLEAR_ROUTE_LISTENER(ClickListener.class),
        ROUTE_OPTIONS_LISTENER(ClickListener.class),
        ACTION_PANEL_MODE(NavRouteActionPanelView.PanelVisibility.class),
        ACTION_BUTTON_MODE(NavRouteActionPanelView.ActionPanelButton.class),
        TIMELINE_LOW_RANGE_ASSIST_DATA(NavTimelineView.LowRangeAssistData.class),
        REMAINING_RANGE_TEXT_VISIBLE(Boolean.class),
        /**
         * The LOW_RANGE keys mirror RangeAssistProperty: question and accept texts, accept and
         * snooze listeners, icon and warning flag, with the same value classes.
         */
        LOW_RANGE_QUESTION_TEXT(String.class),
        LOW_RANGE_ACCEPT_BUTTON_TEXT(String.class),
        LOW_RANGE_ACCEPT_BUTTON_LISTENER(ClickListener.class),
        LOW_RANGE_SNOOZE_BUTTON_LISTENER(ClickListener.class),
        LOW_RANGE_ICON(NavRouteBarRangeAssistView.RangeAssistIcon.class),
        ENERGY_STATION_SEARCH_CLICK_LISTENER(ClickListener.class),
        LOW_RANGE_WARNING_VISIBLE(Boolean.class),
        /**
         * Restriction texts are StringDescriptor, not String, so a plain String is never an
         * instance of the declared class.
         */
        VEHICLE_RESTRICTION_ADR_ICON_LABEL(StringDescriptor.class),
        VEHICLE_RESTRICTION_ADR_ICON_VISIBILITY(Visibility2.class),
        VEHICLE_RESTRICTION_VIOLATION_TEXT(StringDescriptor.class),
        VEHICLE_RESTRICTION_CLICK_LISTENER(ClickListener.class),
        VEHICLE_RESTRICTION_LENGTH(Integer.class),
        VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION(QuantityDescriptor.class),
        VEHICLE_RESTRICTION_ELEMENT(TimelineItemData.class),
        VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL(StringDescriptor.class),
        VEHICLE_RESTRICTION_POSITION_OFFSET(Integer.class),
        /**
         * This visibility key belongs with the ROUTE_PLANNING_PROGRESS keys even though it sits
         * among the restriction ones.
         */
        ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY(Visibility2.class),
        LOW_EMISSION_ZONE_CLICK_LISTENER(ClickListener.class),
        LOW_EMISSION_ZONE_ELEMENT(TimelineItemData.class),
        LOW_EMISSION_ZONE_ELEMENT_LABEL(StringDescriptor.class),
        LOW_EMISSION_ZONE_DISTANCE_TO_ELEMENT(QuantityDescriptor.class),
        LOW_EMISSION_ZONE_POSITION_OFFSET(Integer.class),
        LOW_EMISSION_ZONE_WARNING_DISTANCE(Integer.class),
        HIGHWAY_FACILITIES_ELEMENTS(Collection.class),
        HIGHWAY_FACILITIES_CURRENT_POSITION_OFFSET(Integer.class),
        VEHICLE_RANGE_CLICK_LISTENER(ClickListener.class);

        /**
         * Public and final, so any caller can read the class directly as well as through getType.
         */
        public final Class<?> valueType;
        
        RouteBarProperty(final Class<?> type)
        {
            valueType = type;
        }
        
        @Override
        public Class<?> getType()
        {
            return valueType;
        }
        
        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // Every route bar key shares this factory; no constant overrides it.
            return ModelConfigs.emptyConfig(this);
        }
    }
    
    /**
     * Lists all the route bar sections.
     */
    public static enum RouteBarSection
    {
        /**
         * Each index equals the constant's ordinal, from 0 for JUNCTIONS_VIEW to 13 for
         * HIGHWAY_FACILITY_TIMELINE; because index is set explicitly, reordering the constants
         * would change ordinal() but not index.
         */
        JUNCTIONS_VIEW(0),
        PREVIEW(1),
        RANGE_ASSIST(2),
        ALTERNATIVE_ROUTE(3),
        PROGRESS(4),
        SPEED_CAMERA(5),
        SPEED_CAMERA_CONFIRMATION(6),
        ZOOMED_IN_DECISION_POINT(7),
        ZOOMED_IN_TRAFFIC_INCIDENT(8),
        ZOOMED_IN_CLIENT_EVENT(9),
        VEHICLE_RESTRICTION(10),
        LOW_EMISSION_ZONE(11),
        TIME_LINE(12),
        HIGHWAY_FACILITY_TIMELINE(13);
        
        /**
         * Enumerator index.
         */
        public final int index;

        /**
         * Stores the given number as is; no duplicate or range check guards it.
         */
        RouteBarSection(final int index)
        {
            this.index = index;
        }
    }
}
