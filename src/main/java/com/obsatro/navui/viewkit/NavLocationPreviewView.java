/*
 * Defines the model keys for a location preview screen: title fields, a context popup describing
 * the selected location, a map scale, night mode and zoom button visibility. Most keys target the
 * popup and carry the MAP_CONTEXT_POPUP prefix. Their types reuse enums from
 * NavMapContextPopupView, NavSpeedLimitView and NavOnStreetParkingView, so popup values match
 * those views. Besides the model, callers can ask the view for a size calculator for road shield
 * labels.
 */
package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.DefaultViewProvider;
import app.navview.EvConnectorInfo;
import app.navview.RangeSelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.navview.OpenCloseListener;
import app.guidance.instruction2.ExitType;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.telrirex.PrilaRiaStyle;
import app.text.IntValueListener;

import java.util.List;

/**
 * The NavLocationPreviewView displays the map and a context popup with details about the given location.
 */
public interface NavLocationPreviewView extends ViewWrapper<NavLocationPreviewView.LocationPreviewAttribute>, DefaultViewProvider {


    enum LocationPreviewAttribute implements Model.Attribute {

        BANNER(Boolean.class),

        TITLE_TEXT(String.class),

        TITLE_IMAGE(Drawable.class),

        /**
         * The popup has a Boolean activity flag and, separately, an OpenCloseListener for
         * visibility changes, plus a focus point given as a Point2.
         */
        MAP_CONTEXT_POPUP_ACTIVE(Boolean.class),

        MAP_CONTEXT_POPUP_VISIBILITY_LISTENER(OpenCloseListener.class),

        MAP_CONTEXT_POPUP_FOCUS_POINT(Point2.class),

        MAP_CONTEXT_POPUP_IMAGE_TYPE(NavMapContextPopupView.ImageType.class),

        MAP_CONTEXT_POPUP_LABEL_TEXT(CharSequence.class),

        /**
         * Primary and secondary road shields each take two keys: styling data as PrilaRiaStyle and
         * the shield text as a String.
         */
        MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD_TEXT(String.class),

        MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD_TEXT(String.class),

        MAP_CONTEXT_POPUP_EXIT_NUMBER(String.class),

        MAP_CONTEXT_POPUP_EXIT_TEXT(String.class),

        MAP_CONTEXT_POPUP_EXIT_DRAWABLE_TYPE(ExitType.class),

        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(NavMapContextPopupView.SubLabelType.class),

        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(CharSequence.class),

        /**
         * Distance and time are each split into a value string and a unit string, so numbers and
         * units are already formatted as text before they reach the model.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(String.class),

        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(String.class),

        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(String.class),

        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(String.class),

        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(SizeUpdateListener.class),

        MAP_CONTEXT_POPUP_CLICK_LISTENER(IntValueListener.class),

        /**
         * The action buttons key carries the raw List class, so the element type is not fixed by
         * the key.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(List.class),

        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),

        /**
         * Zoom and viewable-area changes are reported through listener values, an
         * ActionConfirmListener and a RangeSelectionListener, stored in the model like data.
         */
        ZOOM_LISTENER(ActionConfirmListener.class),

        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),

        MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN(Boolean.class),

        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(String.class),

        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),

        MAP_CONTEXT_POPUP_TYPE(NavMapContextPopupView.PopupType.class),

        MAP_CONTEXT_POPUP_PETROL_STATION_INFO(PetrolStationInfo.class),

        /**
         * The EV texts are StringDescriptor formats rather than finished strings, while the
         * station details come as one EvConnectorInfo value.
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON(DrawableDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS(EvConnectorInfo.class),

        MAP_CONTEXT_POPUP_PARKING_DETAILS(ParkingInfo.class),

        MAP_CONTEXT_POPUP_LIVE_INFO_MODE(NavMapContextPopupView.LiveInfoMode.class),

        /**
         * Dangerous goods is a raw List, like the action buttons, with its element type left open.
         */
        MAP_CONTEXT_POPUP_DANGEROUS_GOODS(List.class),

        MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE(StringDescriptor.class),

        MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE(StringDescriptor.class),

        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(QuantityDescriptor.class),

        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(NavOnStreetParkingView.ParkingProbability.class),

        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(StringDescriptor.class),

        /**
         * The scale takes a Visibility2 state, its value and unit as strings, and the indicator
         * length as an Integer.
         */
        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),

        MAP_SCALE_VALUE(String.class),

        MAP_SCALE_UNIT(String.class),

        MAP_SCALE_INDICATOR_LENGTH(Integer.class),

        NIGHT_MODE(Boolean.class),

        /**
         * Zoom button visibility is a plain Boolean, separate from ZOOM_LISTENER, which carries
         * the zoom callback.
         */
        ZOOM_BUTTONS_VISIBLE(Boolean.class);

        public final Class<?> valueType;

        LocationPreviewAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

    /** Returns a calculator to determine road shield label sizes. */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();
}
