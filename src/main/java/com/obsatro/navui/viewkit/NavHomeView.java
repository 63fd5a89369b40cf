/*
 * Declares what a navigation home screen must offer to code that drives it. It is a ViewWrapper
 * keyed by HomeViewAttribute, and it also extends DefaultViewProvider and StreetViewThumbnailHost.
 * A controller sets named attributes on the wrapper, asks for the integer ids of the arrival
 * panel, route bar, speed bubble, speed limit, suggestions panel and timeline, fetches two
 * sub-views directly, and can close every panel with hideAllPanels. HomeViewAttribute pairs each
 * attribute with the Java class of its value. Each of the smaller nested enums is the value type
 * of at least one of those attributes. The only method bodies are EtaPanelDetails.alternate and
 * the HomeViewAttribute constructor and accessors.
 */
package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import app.mapview.MapController;
import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.ActionListener;
import app.navview.BooleanListener;
import app.navview.DefaultViewProvider;
import app.navview.EntryPriceProvider;
import app.navview.EvConnectorInfo;
import app.navview.TapListener;
import app.navview.UsernameListener;
import app.navview.GpsStatus2;
import app.navview.SelectionListener;
import app.navview.NavigationMode;
import app.navview.OpenCloseListener;
import app.navview.RangeSelectionListener;
import app.navview.RegistrationState;
import app.navview.RouteAlternativeType;
import app.navview.RoutePreviewInteractionListener;
import app.navview.RouteState;
import app.navview.SizeListener;
import app.navview.SizeUpdateListener;
import app.navview.TimelineItemData;
import app.navview.TimelineScrollListener;
import app.screen.NavUtils;
import app.navview.ViewVisibility;
import app.navview.ViewVisibilityState;
import app.navview.ViewWrapper;
import app.navview.DismissListener;
import app.parking.info.DestinationInfo;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.parking.info.WeatherInfo;
import app.guidance.instruction2.LabelWidth;
import app.telrirex.PrilaRiaStyle;
import d.a.a.v3.streetview.StreetViewThumbnailHost;
import app.settings.SettingsConstants;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.text.KeyAndTouchListener;
import app.text.LongClickListener;
import com.obsatro.navui.core.Model;

import java.util.Collection;
import java.util.List;

/**
 * The wrapper's type argument ties every attribute lookup on this view to HomeViewAttribute, so an
 * attribute from another view's enum does not fit here.
 */
public interface NavHomeView extends ViewWrapper<NavHomeView.HomeViewAttribute>, DefaultViewProvider, StreetViewThumbnailHost {
    /**
     * Returns an int id rather than a view object, as do the other getters that end in ViewId.
     * Only the configurable speed bubble and the next-instruction container are handed out as
     * objects.
     */
    int getArrivalPanelViewId();

    /**
     * Returns the sub-view object itself, typed as NavConfigurableSpeedBubbleView, so callers can
     * work with it directly instead of by id.
     */
    NavConfigurableSpeedBubbleView getConfigurableSpeedBubbleView();

    NavNextInstructionContainerView getNextInstructionContainerView();

    int getRouteBarViewId();

    int getSpeedBubbleViewId();

    int getSpeedLimitViewId();

    int getSuggestionsPanelViewId();

    int getTimelineViewId();

    /**
     * Declared with no arguments and no result. It is one call that acts on all panels at once,
     * with no way to pick a single panel.
     */
    void hideAllPanels();

    /**
     * Value type of ETA_PANEL_DETAILS. The order of the constants matters, because alternate
     * switches on ordinal() and not on the constants themselves.
     */
    public enum EtaPanelDetails {
        USE_SETTINGS,
        SHOW_DESTINATION,
        SHOW_WAYPOINT;

        /**
         * Toggles between destination and waypoint details and leaves USE_SETTINGS as it is. For
         * example, SHOW_DESTINATION (ordinal 1) gives SHOW_WAYPOINT, and calling alternate on that
         * result (ordinal 2) gives SHOW_DESTINATION again. USE_SETTINGS (ordinal 0) returns itself
         * however often it is called.
         */
        public EtaPanelDetails alternate() {
            // Because the branches below test raw ordinals, reordering the constants above would
            // silently change which value maps to which. A new constant with ordinal 3 or higher
            // would reach the throw.
            int i = ordinal();
            // Ordinal 0 is USE_SETTINGS. It maps to itself, so alternating never leaves the
            // settings-driven mode.
            if (i == 0) {
                return USE_SETTINGS;
            }
            // Ordinal 1 is SHOW_DESTINATION, and it flips to the waypoint view.
            if (i == 1) {
                return SHOW_WAYPOINT;
            }
            // Ordinal 2 is SHOW_WAYPOINT, and it flips back to the destination view.
            if (i == 2) {
                return SHOW_DESTINATION;
            }
            // None of the three declared constants reaches this line. It only fires if the enum
            // gains a constant whose ordinal has no branch above, and the message names that
            // constant through toString.
            throw new IllegalArgumentException("Unexpected EtaPanelDetails value " + this);
        }
    }

    /**
     * This nested enum is separate from app.navview.Visibility2, which most visibility attributes
     * below use. ROUTE_BAR_VISIBILITY is the one attribute here that refers to this nested type,
     * so the two cannot be swapped without changing that attribute's declared class.
     */
    public enum Visibility2 {
        GONE,
        HIDDEN,
        VISIBLE
    }

    /**
     * Value type of ROUTE_OPTIONS_PANEL_BUTTON_MODE. Its constants name pairs of buttons, and the
     * last two hold the same pair in opposite order.
     */
    public enum RouteOptionsPanelButtonMode {
        MENU_AND_CLEAR_ROUTE,
        CLEAR_ROUTE_AND_ROUTE_OPTIONS,
        ROUTE_OPTIONS_AND_CLEAR_ROUTE
    }

    /**
     * Value type of ROUTE_OPTIONS_PANEL_BUTTON_ACTIVE_STATE. It offers a third state, GONE, beside
     * ENABLED and DISABLED.
     */
    public enum RouteOptionsPanelButtonActiveState {
        ENABLED,
        DISABLED,
        GONE
    }

    /**
     * Value type of ROUTE_BAR_TRANSFORMATION. It names the direction of a switch between normal
     * and wide route bar modes, or NONE. The wide mode itself is a separate Boolean,
     * ROUTE_BAR_WIDE_ROUTE_BAR.
     */
    public enum RouteBarTransformation {
        NONE,
        FROM_NORMAL_MODE_TO_WIDE_MODE,
        FROM_WIDE_MODE_TO_NORMAL_MODE
    }

    /**
     * Value type of ROUTE_BUTTONS_MODE. Its three constants are exclusive, so at most one of
     * clear-route or route-options is named at a time.
     */
    public enum RouteButtonsMode {
        NO_BUTTONS,
        SHOW_CLEAR_ROUTE,
        SHOW_ROUTE_OPTIONS
    }

    /**
     * Each constant carries the Class of the value that belongs under it. That class is reported
     * through getType, so a caller can compare a value with its attribute's declared type. The
     * constants share one constructor and both accessors, so adding an attribute needs only a new
     * constant with its class.
     */
    public enum HomeViewAttribute implements Model.Attribute {
        /**
         * A group of plain Boolean flags. Like every Boolean, Integer or Float attribute in this
         * enum, it declares a boxed wrapper class, since a primitive class literal would not match
         * a boxed value.
         */
        MOHAWK_ROAD_BUBBLE_ACTIVE(Boolean.class),
        MOHAWK_SPEED_BUBBLE_ACTIVE(Boolean.class),
        SPEED_BUBBLE_ACTIVE(Boolean.class),
        /**
         * Declares one of the navview types, NavigationMode, and not a type nested in this
         * interface.
         */
        SCREEN_MODE(NavigationMode.class),
        /**
         * Uses the nested EtaPanelDetails enum above, whose alternate method produces the next
         * value for this attribute.
         */
        ETA_PANEL_DETAILS(EtaPanelDetails.class),
        SPEED_BUBBLE_CLICK_LISTENER(ClickListener.class),
        REPORT_RISK_ZONE_CLICK_LISTENER(ClickListener.class),
        REPORT_SPEED_CAMERA_CLICK_LISTENER(ClickListener.class),
        REPORT_SPEED_CAMERA_BUTTON_ACTIVE(Boolean.class),
        REPORT_SPEED_CAMERA_BUTTON_ENABLED(Boolean.class),
        REPORT_RISK_ZONE_BUTTON_ACTIVE(Boolean.class),
        REPORT_RISK_ZONE_BUTTON_ENABLED(Boolean.class),
        /**
         * Integer declares only the boxed type of the rotation. The unit and range are not fixed
         * by this declaration.
         */
        COMPASS_ROTATION(Integer.class),
        /**
         * Declares a type nested in MapController from the map view package.
         */
        CAMERA_MODE(MapController.MapMode.class),
        CURRENT_SPEED_VALUE(QuantityDescriptor.class),
        CURRENT_STREET_NAME_TEXT(StringDescriptor.class),
        /**
         * The primary and secondary road shields each split their data three ways: a PrilaRiaStyle
         * display value, a text String and a direction String.
         */
        CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT(String.class),
        CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION(String.class),
        CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT(String.class),
        CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION(String.class),
        DRIVE_TO_TRACK_STATUS(Boolean.class),
        SPEEDING_STATE(NavSpeedBubbleView.SpeedingState.class),
        SPEED_LIMIT_VALUE(String.class),
        SPEED_LIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        SECONDARY_SPEED_LIMIT_VALUE(String.class),
        SECONDARY_SPEED_LIMIT_SHIELD_IMAGE(String.class),
        SECONDARY_SPEED_LIMIT_SHIELD_SHAPE(NavSpeedLimitView.ShieldShape.class),
        SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE(NavSpeedLimitView.ShieldLuminance.class),
        STACKED_ROAD_BUTTON_ACTIVE(Boolean.class),
        STACKED_ROAD_BUTTON_CLICK_LISTENER(ClickListener.class),
        SHOW_CURRENT_SPEED(Boolean.class),
        SHOW_SPEED_LIMITS(Boolean.class),
        SHOW_CURRENT_ROAD(Boolean.class),
        SHOW_SPEEDING_WARNING(Boolean.class),
        ROUTE_PLANNING_PROGRESS_ICON(NavRouteProgressView.ProgressIcon.class),
        RECENTRE_BUTTON_TEXT(StringDescriptor.class),
        RECENTRE_BUTTON_ICON(Integer.class),
        RECENTRE_BUTTON_CLICK_LISTENER(ClickListener.class),
        RECENTRE_BUTTON_ACTIVE(Boolean.class),
        ROUTE_PLANNING_PROGRESS_LABEL(String.class),
        ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL(String.class),
        /**
         * Declared as a plain Integer, not an enum, so the allowed states are not limited by this
         * declaration.
         */
        MAP_MODE_SWITCH_BUTTON_STATE(Integer.class),
        MAP_CONTEXT_POPUP_ACTIVE(Boolean.class),
        MAP_CONTEXT_POPUP_VISIBILITY_LISTENER(OpenCloseListener.class),
        MAP_CONTEXT_POPUP_LIVE_INFO_MODE(NavMapContextPopupView.LiveInfoMode.class),
        MAP_CONTEXT_POPUP_PARKING_DETAILS(ParkingInfo.class),
        MAP_CONTEXT_POPUP_PETROL_STATION_INFO(PetrolStationInfo.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON(DrawableDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS(EvConnectorInfo.class),
        /**
         * List.class records only the raw collection type. The class token cannot say what the
         * list holds, so the element type is not covered by getType.
         */
        MAP_CONTEXT_POPUP_DANGEROUS_GOODS(List.class),
        MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE(StringDescriptor.class),
        MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE(StringDescriptor.class),
        MAP_CONTEXT_POPUP_WEATHER_INFO(WeatherInfo.class),
        MAP_CONTEXT_POPUP_DESTINATION_INFO(DestinationInfo.class),
        /**
         * Declares the focus point as the model's Point2 type.
         */
        MAP_CONTEXT_POPUP_FOCUS_POINT(Point2.class),
        MAP_CONTEXT_POPUP_IMAGE_TYPE(NavMapContextPopupView.ImageType.class),
        /**
         * Declared as CharSequence rather than String or StringDescriptor, so formatted text types
         * fit. The sub-label next to it uses StringDescriptor instead.
         */
        MAP_CONTEXT_POPUP_LABEL_TEXT(CharSequence.class),
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(NavMapContextPopupView.SubLabelType.class),
        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(QuantityDescriptor.class),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(NavOnStreetParkingView.ParkingProbability.class),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(StringDescriptor.class),
        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(CharSequence.class),
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(String.class),
        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(String.class),
        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(String.class),
        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(String.class),
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(SizeUpdateListener.class),
        MAP_CONTEXT_POPUP_CLICK_LISTENER(IntValueListener.class),
        /**
         * Raw List like the dangerous goods attribute, so the element type of the action buttons
         * is not part of the declaration.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(List.class),
        /**
         * Declares the Android ListAdapter interface, so any adapter implementation matches this
         * attribute.
         */
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),
        MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN(Boolean.class),
        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(String.class),
        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        MAP_CONTEXT_POPUP_TYPE(NavMapContextPopupView.PopupType.class),
        NIP_VISUAL_STATE(GpsStatus2.class),
        /**
         * Explicitly qualified with app.navview, because a bare Visibility2 inside this interface
         * resolves to the nested enum above.
         */
        SEARCH_BUTTON_VISIBILITY(app.navview.Visibility2.class),
        DEBUG_BUTTON_VISIBILITY(app.navview.Visibility2.class),
        SEARCH_BUTTON_CLICK_LISTENER(ClickListener.class),
        SEARCH_BUTTON_TEXT(CharSequence.class),
        SEARCH_BAR_VISIBILITY(app.navview.Visibility2.class),
        SEARCH_BAR_CLICK_LISTENER(ClickListener.class),
        SEARCH_BAR_TEXT(CharSequence.class),
        ZOOM_LISTENER(ActionConfirmListener.class),
        MAP_MODE_SWITCH_LISTENER(ActionListener.class),
        DEBUG_BUTTON_CLICK_LISTENER(ClickListener.class),
        MAIN_MENU_CLICK_LISTENER(ClickListener.class),
        MAIN_MENU_BUTTON_ACTIVE(Boolean.class),
        ROUTE_OPTIONS_PANEL_BUTTON_ACTIVE_STATE(RouteOptionsPanelButtonActiveState.class),
        MUTE_BUTTON_CLICK_LISTENER(ClickListener.class),
        MUTE_BUTTON_DRAWABLE_LEVEL(NavMuteVolumeView.MuteState.class),
        MUTE_BUTTON_ACTIVE(Boolean.class),
        MUTE_BUTTON_TEXT(StringDescriptor.class),
        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),
        JUNCTIONS_VIEW_AREA_LISTENER(SizeListener.class),
        ROUTE_BAR_VIEW_SHOWN_ON_SCREEN_LISTENER(BooleanListener.class),
        /**
         * The route bar attributes from here to ROUTE_BAR_TOP_OFFSET mix sub-view types,
         * GpsStatus2, Boolean flags, the settings VisibilityPolicy and this interface's own
         * Visibility2 and RouteBarTransformation.
         */
        ROUTE_BAR_STATE(NavRouteBarView.RouteBarSection.class),
        ROUTE_BAR_VISUAL_STATE(GpsStatus2.class),
        ROUTE_BAR_WIDE_ROUTE_BAR(Boolean.class),
        /**
         * The single attribute typed with the nested Visibility2 (GONE, HIDDEN, VISIBLE) rather
         * than the app.navview one.
         */
        ROUTE_BAR_VISIBILITY(Visibility2.class),
        /**
         * The route bar has both a visibility value and a separate visibility policy taken from
         * SettingsConstants.
         */
        ROUTE_BAR_VISIBILITY_MODE(SettingsConstants.VisibilityPolicy.class),
        ROUTE_BAR_COLLAPSED(Boolean.class),
        ROUTE_BAR_TRANSFORMATION(RouteBarTransformation.class),
        ROUTE_BAR_TOP_OFFSET(Boolean.class),
        ROUTE_OPTIONS_BUTTON_TEXT(StringDescriptor.class),
        ROUTE_OPTIONS_CLICK_LISTENER(ClickListener.class),
        ETA_PANEL_MODE(NavEtaPanelView.LayoutMode2.class),
        ETA_PANEL_SUBMODE(NavEtaPanelView.SubMode.class),
        ETA_PANEL_TIME_DISTANCE_MODE(NavEtaPanelView.TimeDistanceMode.class),
        ETA_PANEL_ENABLED_STATE(Boolean.class),
        ETA_CLICK_LISTENER(ClickListener.class),
        ETA_LONG_CLICK_LISTENER(LongClickListener.class),
        ETA_PANEL_VISIBILITY(app.navview.Visibility2.class),
        ETA_PANEL_STANDALONE_VISIBILITY(Boolean.class),
        ETA_PANEL_VISUAL_STATE(GpsStatus2.class),
        ETA_PANEL_DIVIDER_STATE(NavEtaPanelView.TrafficState.class),
        ETA_PANEL_INFO_PANEL_MODE(NavEtaPanelView.InfoPanelMode.class),
        ETA_PANEL_INFO_PANEL_ACTIVE(Boolean.class),
        ARRIVAL_TIME_VALUE(String.class),
        ARRIVAL_TIME_FORMAT(String.class),
        ARRIVAL_TIME_ZONE(String.class),
        REMAINING_DISTANCE_VALUE(String.class),
        REMAINING_DISTANCE_UNIT(String.class),
        REMAINING_TIME_VALUE(String.class),
        REMAINING_TIME_UNIT(String.class),
        SECONDARY_REMAINING_TIME_VALUE(String.class),
        SECONDARY_REMAINING_TIME_UNIT(String.class),
        TOTAL_DELAY_VALUE(String.class),
        TOTAL_DELAY_UNIT(String.class),
        SECONDARY_TOTAL_DELAY_VALUE(String.class),
        SECONDARY_TOTAL_DELAY_UNIT(String.class),
        ALTERNATIVE_TIME_DIFFERENCE_VALUE(String.class),
        ALTERNATIVE_TIME_DIFFERENCE_UNIT(String.class),
        ROUTE_PREVIEW_MESSAGE(String.class),
        ROUTE_PREVIEW_INTERACTION_LISTENER(RoutePreviewInteractionListener.class),
        ROUTE_TYPE(RouteState.class),
        /**
         * Raw Collection, like HIGHWAY_FACILITIES_ELEMENTS, so the element type of timeline
         * entries is not recorded.
         */
        TIMELINE_ELEMENTS(Collection.class),
        TIMELINE_DISTANCE_STRINGS_PROVIDER(EntryPriceProvider.class),
        TIMELINE_ROUTE_OFFSET(Integer.class),
        TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT(String.class),
        TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE(String.class),
        TIMELINE_MINUTES_TEXT(String.class),
        TIMELINE_ELEMENT_CLICK_LISTENER(UsernameListener.class),
        TIMELINE_SCROLL_LISTENER(TimelineScrollListener.class),
        SPEED_CAMERA_CLICK_LISTENER(ClickListener.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE(String.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT(String.class),
        /**
         * The two distance values here are Float, while the display distances nearby are pairs of
         * value and unit Strings.
         */
        SPEED_CAMERA_CURRENT_DISTANCE_TO_ZONE_END(Float.class),
        SPEED_CAMERA_CURRENT_DISTANCE_TO_NEXT_CAMERA(Float.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA(Boolean.class),
        SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END(Boolean.class),
        SPEED_CAMERA_SAFETY_ZONE_CONTINUES(Boolean.class),
        SPEED_CAMERA_AVERAGE_SPEED_MODE(NavSpeedCameraView.AverageSpeedMode.class),
        SPEED_CAMERA_AVERAGE_SPEED_LABEL(String.class),
        SPEED_CAMERA_AVERAGE_SPEED_VALUE(String.class),
        SPEED_CAMERA_AVERAGE_SPEED_UNIT(String.class),
        SPEED_CAMERA_SPEEDLIMIT_VALUE(String.class),
        SPEED_CAMERA_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        SPEED_CAMERA_SPEEDLIMIT_IMPENDING_CHANGE(Boolean.class),
        /**
         * The camera type reuses NavTimelineView.TimelineElement, so speed camera and timeline
         * share one element type.
         */
        SPEED_CAMERA_CAMERA_TYPE(NavTimelineView.TimelineElement.class),
        SPEED_CAMERA_IS_ON_SCREEN(Boolean.class),
        SPEED_CAMERA_MOHAWK_SPEED_LIMIT(Boolean.class),
        SPEED_CAMERA_WARNING_MODE(NavSpeedCameraView.WarningMode.class),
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
        ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE(Integer.class),
        ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER(ClickListener.class),
        ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL(String.class),
        ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL(String.class),
        ZOOMED_IN_CLIENT_EVENT_DISTANCE_VALUE(String.class),
        ZOOMED_IN_CLIENT_EVENT_DISTANCE_UNIT(String.class),
        ALTERNATIVE_ROUTE_ICON(NavAlternativeRouteMessageView.RouteIcon.class),
        ALTERNATIVE_TIME_DIFFERENCE_TEXT(String.class),
        ALTERNATIVE_ROUTE_MESSAGE_QUESTION(String.class),
        ALTERNATIVE_ROUTE_MESSAGE_ACCEPT_BUTTON_TEXT(CharSequence.class),
        ALTERNATIVE_ROUTE_MESSAGE_RESPONSE_TYPE(NavAlternativeRouteMessageView.ResponseType.class),
        ALTERNATIVE_ROUTE_MESSAGE_LISTENER(NavAlternativeRouteMessageView.MessageListener.class),
        MAP_CONTEXT_POPUP_VIEW_CLICK_LISTENER(SelectionListener.class),
        SPEED_CAMERA_CONFIRMATION_QUESTION_TEXT(String.class),
        SPEED_CAMERA_CONFIRMATION_YES_RESPONSE_TEXT(String.class),
        SPEED_CAMERA_CONFIRMATION_NO_RESPONSE_TEXT(String.class),
        SPEED_CAMERA_CONFIRMATION_YES_BUTTON_TEXT(CharSequence.class),
        SPEED_CAMERA_CONFIRMATION_NO_BUTTON_TEXT(CharSequence.class),
        SPEED_CAMERA_CONFIRMATION_LISTENER(NavSpeedCameraConfirmationView.ConfirmationListener.class),
        SPEED_CAMERA_CONFIRMATION_STATE(NavSpeedCameraConfirmationView.CameraConfirmationState.class),
        CUSTOM_PANEL_VISIBILITY(app.navview.Visibility2.class),
        RECORD_STATUS(Boolean.class),
        TRAFFIC_SERVICE_STATUS(RegistrationState.class),
        FOCUS_MODE(Boolean.class),
        /**
         * A plain Integer with no enum, so the accepted codes are not limited by this declaration.
         */
        KEYCODE_HANDLING(Integer.class),
        RECORD_INDICATOR_VISIBILITY(app.navview.Visibility2.class),
        SCREEN_INTERACTION_CALLBACK(KeyAndTouchListener.class),
        ROUTE_ACTIVE(Boolean.class),
        ROUTE_OPTIONS_PANEL_BUTTON_MODE(RouteOptionsPanelButtonMode.class),
        ZOOM_BUTTONS_VISIBLE(Boolean.class),
        /**
         * The orientation is a plain Integer, not an enum, so this declaration does not limit its
         * values.
         */
        ZOOM_BUTTONS_LAYOUT_ORIENTATION(Integer.class),
        FOCUS_ZOOM_AREA_ENTER_PRESS_LISTENER(TapListener.class),
        ZOOM_FOCUS_ACTIVE(Boolean.class),
        ZOOM_AREA_FOCUS_LOST_LISTENER(DismissListener.class),
        SEQUENTIAL_MODE_SWITCHING_ENABLED(Boolean.class),
        MAP_SCALE_VIEW_VISIBILITY(app.navview.Visibility2.class),
        MAP_SCALE_VALUE(String.class),
        MAP_SCALE_UNIT(String.class),
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),
        NIGHT_MODE(Boolean.class),
        DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE(String.class),
        DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT(String.class),
        DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE(String.class),
        DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT(String.class),
        DECISION_POINT_CURRENT_DISTANCE_TO_NEXT_DECISION_POINT(Float.class),
        DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT(Boolean.class),
        DECISION_POINT_SMOOTH_DECISION_POINT_ANIMATION(Boolean.class),
        DECISION_POINT_DECISION_POINT_TYPE(RouteAlternativeType.class),
        DECISION_POINT_IS_ON_SCREEN(Boolean.class),
        DECISION_POINT_CLICK_LISTENER(ClickListener.class),
        CLEAR_ROUTE_LISTENER(ClickListener.class),
        ROUTE_BUTTONS_MODE(RouteButtonsMode.class),
        END_ROUTE_ACTIVE(Boolean.class),
        TEXT_END_ROUTE_CLICK_LISTENER(ClickListener.class),
        ICON_END_ROUTE_CLICK_LISTENER(ClickListener.class),
        END_ROUTE_TEXT_DESCRIPTOR(StringDescriptor.class),
        ROUTE_TYPE_QUICK_ACCESS_VISIBILITY(app.navview.Visibility2.class),
        ROUTE_TYPE_QUICK_ACCESS_ICON(DrawableDescriptor.class),
        ROUTE_TYPE_QUICK_ACCESS_CLICK_LISTENER(ClickListener.class),
        JUNCTION_VIEW_MODE(ViewVisibilityState.class),
        /**
         * Declares LabelWidth from the guidance package as the layout mode value.
         */
        PREFERRED_NIP_LAYOUT_MODE(LabelWidth.class),
        DRIVE_BUTTON_ACTIVE(Boolean.class),
        DRIVE_BUTTON_TEXT(StringDescriptor.class),
        DRIVE_BUTTON_CLICK_LISTENER(ClickListener.class),
        DRIVE_BUTTON_DRAWABLE(DrawableDescriptor.class),
        ADJUST_NIP_POSITION_TO_BACK_BUTTON(Boolean.class),
        TIMELINE_LOW_RANGE_ASSIST_DATA(NavTimelineView.LowRangeAssistData.class),
        REMAINING_RANGE_TEXT_VISIBLE(Boolean.class),
        PANEL_CLOSE_BUTTON_CLICK_LISTENER(ClickListener.class),
        LOW_RANGE_ICON(NavRouteBarRangeAssistView.RangeAssistIcon.class),
        LOW_RANGE_QUESTION_TEXT(String.class),
        LOW_RANGE_ACCEPT_BUTTON_TEXT(String.class),
        LOW_RANGE_ACCEPT_BUTTON_LISTENER(ClickListener.class),
        LOW_RANGE_SNOOZE_BUTTON_LISTENER(ClickListener.class),
        ENERGY_STATION_SEARCH_CLICK_LISTENER(ClickListener.class),
        LOW_ENERGY_WARNING_VISIBLE(Boolean.class),
        VEHICLE_RESTRICTION_VIOLATION_TEXT(StringDescriptor.class),
        VEHICLE_RESTRICTION_ADR_ICON_LABEL(StringDescriptor.class),
        VEHICLE_RESTRICTION_ADR_ICON_VISIBILITY(app.navview.Visibility2.class),
        VEHICLE_RESTRICTION_CLICK_LISTENER(ClickListener.class),
        VEHICLE_RESTRICTION_LENGTH(Integer.class),
        VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION(QuantityDescriptor.class),
        VEHICLE_RESTRICTION_ELEMENT(TimelineItemData.class),
        VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL(StringDescriptor.class),
        VEHICLE_RESTRICTION_POSITION_OFFSET(Integer.class),
        ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY(app.navview.Visibility2.class),
        TRACK_ROUTE_PLAN_FROM_NEAREST_POSITION_BUTTON_TEXT(StringDescriptor.class),
        TRACK_ROUTE_PLAN_WITH_DEPARTURE_AS_VIA_BUTTON_TEXT(StringDescriptor.class),
        TRACK_ROUTE_PLAN_FROM_NEAREST_POSITION_CLICK_LISTENER(ClickListener.class),
        TRACK_ROUTE_PLAN_WITH_DEPARTURE_AS_VIA_LISTENER(ClickListener.class),
        CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE(Boolean.class),
        LOW_EMISSION_ZONE_CLICK_LISTENER(ClickListener.class),
        LOW_EMISSION_ZONE_ELEMENT(TimelineItemData.class),
        LOW_EMISSION_ZONE_ELEMENT_LABEL(StringDescriptor.class),
        LOW_EMISSION_ZONE_DISTANCE_TO_ELEMENT(QuantityDescriptor.class),
        LOW_EMISSION_ZONE_POSITION_OFFSET(Integer.class),
        LOW_EMISSION_ZONE_WARNING_DISTANCE(Integer.class),
        LOW_EMISSION_ZONE_STATUS_VISIBILITY(Boolean.class),
        LOW_EMISSION_ZONE_STATUS_TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Raw Collection, with its own Integer offset attribute on the next line.
         */
        HIGHWAY_FACILITIES_ELEMENTS(Collection.class),
        HIGHWAY_FACILITIES_CURRENT_POSITION_OFFSET(Integer.class),
        /**
         * A Boolean flag rather than a listener or a value type.
         */
        CLEAR_LAST_SAFE_RECT(Boolean.class),
        TRAIL_NAVIGATION_STATUS_CLICK_LISTENER(ClickListener.class),
        TRAIL_NAVIGATION_STATUS_LABEL(StringDescriptor.class),
        TRAIL_NAVIGATION_STATUS_MODE(SettingsConstants.AutoEngageState.class),
        TRAIL_NAVIGATION_STATUS_VISIBILITY(app.navview.Visibility2.class),
        STREET_VIEW_THUMBNAIL_VISIBILITY(app.navview.Visibility2.class),
        /**
         * Last constant; the semicolon ends the constant list so the field, constructor and
         * methods below can follow.
         */
        VEHICLE_RANGE_CLICK_LISTENER(ClickListener.class);
        
        /**
         * Public and final, and set once per constant, so every attribute's declared class is
         * fixed for the life of the enum.
         */
        public final Class<?> valueType;

        /**
         * Enum constructors are private by rule. This one only stores the class passed by each
         * constant above.
         */
        private HomeViewAttribute(Class<?> type) {
            this.valueType = type;
        }

        /**
         * Returns the class stored by the constructor, for example Boolean.class for
         * SPEED_BUBBLE_ACTIVE or List.class for MAP_CONTEXT_POPUP_ACTION_BUTTONS.
         */
        @Override // com.obsatro.navui.core.Model.Attribute
        public Class<?> getType() {
            return this.valueType;
        }

        /**
         * Every constant shares this implementation, so no attribute gets its own callback factory
         * here.
         */
        @Override // com.obsatro.navui.core.Model.Attribute
        public Model.CallbackFactory getCallbackFactory() {
            // Passes the constant itself to ModelConfigs.emptyConfig, so each attribute gets a
            // factory tied to its own constant.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
