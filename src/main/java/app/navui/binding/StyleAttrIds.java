package app.navui.binding;

import com.obsatro.gplay.navapp.nds.R;

/**
 * The attribute sets that the views pass to obtainStyledAttributes and then read by index. Each
 * one is a declare-styleable in res/values/attrs.xml, whose attributes stand in the order of the
 * indexes that the views read.
 */
public final class StyleAttrIds {
    public static final int[] ACTION_MENU = R.styleable.navui_ACTION_MENU;
    public static final int[] BUTTON_PADDING_ATTRS = R.styleable.navui_BUTTON_PADDING_ATTRS;
    public static final int[] CUSTOM_PANEL = R.styleable.navui_CUSTOM_PANEL;
    public static final int[] DISTANCE_INDICATOR = R.styleable.navui_DISTANCE_INDICATOR;
    public static final int[] LANE_GUIDANCE_VIEW = R.styleable.navui_LANE_GUIDANCE_VIEW;
    public static final int[] LOW_EMISSION_ZONE_STATUS_BUTTON_ANIMATION = R.styleable.navui_LOW_EMISSION_ZONE_STATUS_BUTTON_ANIMATION;
    public static final int[] MAIN_MENU = R.styleable.navui_MAIN_MENU;
    public static final int[] MAIN_MENU_BOTTOM_BAR = R.styleable.navui_MAIN_MENU_BOTTOM_BAR;
    public static final int[] MOHAWK_ROAD_EXIT_VIEW = R.styleable.navui_MOHAWK_ROAD_EXIT_VIEW;
    public static final int[] MOHAWK_ROAD_SECTION_ROAD_SHIELD = R.styleable.navui_MOHAWK_ROAD_SECTION_ROAD_SHIELD;
    public static final int[] MOHAWK_ROAD_SECTION_VIEW = R.styleable.navui_MOHAWK_ROAD_SECTION_VIEW;
    public static final int[] MapContextPopup = R.styleable.navui_MapContextPopup;
    public static final int[] MapContextPopupStyleExtension = R.styleable.navui_NAV_THEME;
    public static final int[] NAV_THEME = R.styleable.navui_NAV_THEME;
    public static final int[] P = R.styleable.navui_P;
    public static final int[] ROUTE_COMPARISON_PAGER_INDICATOR = R.styleable.navui_ROUTE_COMPARISON_PAGER_INDICATOR;
    public static final int[] SEARCH_RESULT_VIEW = R.styleable.navui_SEARCH_RESULT_VIEW;
    public static final int[] SIG_TIMELINE_VIEW = R.styleable.navui_SIG_TIMELINE_VIEW;
    public static final int[] SigEvConnectorInfoView = R.styleable.navui_SigEvConnectorInfoView;
    public static final int[] TEXT_INPUT_HELP_ATTRS = R.styleable.navui_TEXT_INPUT_HELP_ATTRS;
    public static final int[] VERTICAL_SCROLL_VIEW = R.styleable.navui_VERTICAL_SCROLL_VIEW;
    public static final int[] VU_METER_VIEW = R.styleable.navui_VU_METER_VIEW;
    public static final int[] WUW_QUALITY_INDICATOR = R.styleable.navui_WUW_QUALITY_INDICATOR;
    public static final int[] actionMenuItemView = R.styleable.navui_actionMenuItemView;
    public static final int[] alternativeRouteMessageAttrs = R.styleable.navui_alternativeRouteMessageAttrs;
    public static final int[] asrHintsViewAttrs = R.styleable.navui_asrHintsViewAttrs;
    public static final int[] attrIds002 = R.styleable.navui_attrIds002;
    public static final int[] attrIds003 = R.styleable.navui_attrIds003;
    public static final int[] attrIds007 = R.styleable.navui_attrIds007;
    public static final int[] attrIds012 = R.styleable.navui_attrIds012;
    public static final int[] attrIds014 = R.styleable.navui_attrIds014;
    public static final int[] attrIds025 = R.styleable.navui_attrIds025;
    public static final int[] attrIds029 = R.styleable.navui_attrIds029;
    public static final int[] attrIds054 = R.styleable.navui_attrIds054;
    public static final int[] attrIds055 = R.styleable.navui_attrIds055;
    public static final int[] attrIds058 = R.styleable.navui_attrIds058;
    public static final int[] attrIds066 = R.styleable.navui_attrIds066;
    public static final int[] attrIds067 = R.styleable.navui_attrIds067;
    public static final int[] attrIds072 = R.styleable.navui_attrIds072;
    public static final int[] attrIds073 = R.styleable.navui_attrIds073;
    public static final int[] attrIds074 = R.styleable.navui_attrIds074;
    public static final int[] attrIds075 = R.styleable.navui_attrIds075;
    public static final int[] attrIds091 = R.styleable.navui_attrIds091;
    public static final int[] chainedInstructionView = R.styleable.navui_chainedInstructionView;
    public static final int[] customPanelView = R.styleable.navui_customPanelView;
    public static final int[] decisionPointView = R.styleable.navui_decisionPointView;
    public static final int[] dialogView = R.styleable.navui_dialogView;
    public static final int[] endRouteViewAttrs = R.styleable.navui_endRouteViewAttrs;
    public static final int[] etaPanel = R.styleable.navui_etaPanel;
    public static final int[] focusUi = R.styleable.navui_focusUi;
    public static final int[] gridViewAttrs = R.styleable.navui_gridViewAttrs;
    public static final int[] horizontalScrollView = R.styleable.navui_horizontalScrollView;
    public static final int[] junctionStyleAttrs = R.styleable.navui_junctionStyleAttrs;
    public static final int[] lightBoxView = R.styleable.navui_lightBoxView;
    public static final int[] listInstructionsItemView = R.styleable.navui_listInstructionsItemView;
    public static final int[] listViewAttrs = R.styleable.navui_listViewAttrs;
    public static final int[] lowEmissionZoneView = R.styleable.navui_lowEmissionZoneView;
    public static final int[] navui_formattedLocationView = R.styleable.navui_navui_formattedLocationView;
    public static final int[] navui_sigasrmicstateview = R.styleable.navui_navui_sigasrmicstateview;
    public static final int[] nextInstructionViewAttrs = R.styleable.navui_nextInstructionViewAttrs;
    public static final int[] onStreetParkingView = R.styleable.navui_onStreetParkingView;
    public static final int[] optionItemView = R.styleable.navui_optionItemView;
    public static final int[] panelGridView = R.styleable.navui_panelGridView;
    public static final int[] panelGridViewAttrs = R.styleable.navui_panelGridViewAttrs;
    public static final int[] parkingInfoView = R.styleable.navui_parkingInfoView;
    public static final int[] prilaRiaAttrs = R.styleable.navui_prilaRiaAttrs;
    public static final int[] rangeAssistViewAttrs = R.styleable.navui_rangeAssistViewAttrs;
    public static final int[] recordIndicatorAttrs = R.styleable.navui_recordIndicatorAttrs;
    public static final int[] remainingDistanceNextToFlipper = R.styleable.navui_remainingDistanceNextToFlipper;
    public static final int[] remainingFlipper = R.styleable.navui_remainingFlipper;
    public static final int[] remainingTime = R.styleable.navui_remainingTime;
    public static final int[] roadExitViewAttrs = R.styleable.navui_roadExitViewAttrs;
    public static final int[] roadInfoViewAttrs = R.styleable.navui_roadInfoViewAttrs;
    public static final int[] roadSectionAttrs = R.styleable.navui_roadSectionAttrs;
    public static final int[] roadShieldsViewAttrs = R.styleable.navui_roadShieldsViewAttrs;
    public static final int[] routeBarAttrs = R.styleable.navui_routeBarAttrs;
    public static final int[] searchHeaderView = R.styleable.navui_searchHeaderView;
    public static final int[] searchResultsPanelView = R.styleable.navui_searchResultsPanelView;
    public static final int[] sigOpeningHoursInfoView = R.styleable.navui_sigOpeningHoursInfoView;
    public static final int[] speedBubbleLinearContainerAttrs = R.styleable.navui_speedBubbleLinearContainerAttrs;
    public static final int[] speedBubbleView = R.styleable.navui_speedBubbleView;
    public static final int[] speedCameraConfirmationAttrs = R.styleable.navui_speedCameraConfirmationAttrs;
    public static final int[] speedCameraReportingAttrs = R.styleable.navui_speedCameraReportingAttrs;
    public static final int[] speedCameraView = R.styleable.navui_speedCameraView;
    public static final int[] speedLimitShieldAttrs = R.styleable.navui_speedLimitShieldAttrs;
    public static final int[] speedLimitViewAttrs = R.styleable.navui_speedLimitViewAttrs;
    public static final int[] speedingIndicatorAttrs = R.styleable.navui_speedingIndicatorAttrs;
    public static final int[] stackedRoadCandidateAttrs = R.styleable.navui_stackedRoadCandidateAttrs;
    public static final int[] stackedRoadCandidateViewAttrs = R.styleable.navui_stackedRoadCandidateViewAttrs;
    public static final int[] statusBarViewAttrs = R.styleable.navui_statusBarViewAttrs;
    public static final int[] suggestionListItem = R.styleable.navui_suggestionListItem;
    public static final int[] suggestionListItemClearButton = R.styleable.navui_suggestionListItemClearButton;
    public static final int[] time = R.styleable.navui_time;
    public static final int[] timeZoneDelta = R.styleable.navui_timeZoneDelta;
    public static final int[] totalDelay = R.styleable.navui_totalDelay;
    public static final int[] touchDrawableAttrs = R.styleable.navui_touchDrawableAttrs;
    public static final int[] trailNavigationStatusAnimatedButton = R.styleable.navui_trailNavigationStatusAnimatedButton;
    public static final int[] vehicleProfileUsInputAttrs = R.styleable.navui_vehicleProfileUsInputAttrs;
    public static final int[] vehicleRestrictionInfoViewAttrs = R.styleable.navui_vehicleRestrictionInfoViewAttrs;
    public static final int[] vehicleRestrictionView = R.styleable.navui_vehicleRestrictionView;
    public static final int[] wuwQualityIndicator = R.styleable.navui_wuwQualityIndicator;
    public static final int[] zoomView = R.styleable.navui_zoomView;
    public static final int[] zoomedInClientEventView = R.styleable.navui_zoomedInClientEventView;
    public static final int[] zoomedInTrafficIncidentView = R.styleable.navui_zoomedInTrafficIncidentView;

    private StyleAttrIds() {
    }
}
