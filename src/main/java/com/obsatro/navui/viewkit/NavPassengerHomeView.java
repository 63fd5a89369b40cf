/*
 * Declares the model attributes of the passenger home screen. They cover the map context popup,
 * map camera and mode, zoom, search, settings, recentre, scale, panel and street-name state. The
 * interface combines NavModelReaderView, keyed by this enum, with DefaultViewProvider. Unlike the
 * Class-based enums elsewhere in the package, each constant stores a Kotlin KClass that is built
 * with Reflection.getOrCreateKotlinClass. getType turns it back into a java.lang.Class on every
 * call, and every constant uses the same emptyConfig callback factory.
 */
package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.IntValueListener;
import app.mapview.MapController;
import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.ActionListener;
import app.navview.DefaultViewProvider;
import app.navview.EvConnectorInfo;
import app.navview.ExpandListener;
import app.navview.NavigationMode;
import app.navview.RangeSelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.Visibility2;
import app.navview.OpenCloseListener;
import app.parking.info.DestinationInfo;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.parking.info.WeatherInfo;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Implementers must satisfy both parents: they read PassengerHomeAttribute values from a model and
 * also meet DefaultViewProvider's contract.
 */
public interface NavPassengerHomeView extends NavModelReaderView<NavPassengerHomeView.PassengerHomeAttribute>, DefaultViewProvider {

    /**
     * About forty keys start with MAP_CONTEXT_POPUP_ and describe one popup. The keys after them
     * describe the rest of the screen.
     */
    public enum PassengerHomeAttribute implements Model.Attribute {
        /**
         * Flags such as this one are built from the primitive boolean.class. Numeric keys such as
         * COMPASS_ROTATION use the boxed Integer.class.
         */
        MAP_CONTEXT_POPUP_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),
        MAP_CONTEXT_POPUP_FOCUS_POINT(Reflection.getOrCreateKotlinClass(Point2.class)),
        MAP_CONTEXT_POPUP_IMAGE_TYPE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.ImageType.class)),
        MAP_CONTEXT_POPUP_VISIBILITY_LISTENER(Reflection.getOrCreateKotlinClass(OpenCloseListener.class)),
        MAP_CONTEXT_POPUP_LABEL_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(Reflection.getOrCreateKotlinClass(QuantityDescriptor.class)),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(Reflection.getOrCreateKotlinClass(NavOnStreetParkingView.ParkingProbability.class)),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.SubLabelType.class)),
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        MAP_CONTEXT_POPUP_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(IntValueListener.class)),
        /**
         * The type is the raw List, so the element type of the buttons is not recorded.
         * MAP_CONTEXT_POPUP_DANGEROUS_GOODS is the same.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(Reflection.getOrCreateKotlinClass(List.class)),
        MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN(Reflection.getOrCreateKotlinClass(boolean.class)),
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(Reflection.getOrCreateKotlinClass(ListAdapter.class)),
        MAP_CONTEXT_POPUP_TYPE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.PopupType.class)),
        MAP_CONTEXT_POPUP_LIVE_INFO_MODE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.LiveInfoMode.class)),
        /**
         * The popup takes whole info objects here: ParkingInfo, PetrolStationInfo,
         * EvConnectorInfo, WeatherInfo and DestinationInfo. The other popup keys carry single
         * strings or descriptors.
         */
        MAP_CONTEXT_POPUP_PARKING_DETAILS(Reflection.getOrCreateKotlinClass(ParkingInfo.class)),
        MAP_CONTEXT_POPUP_PETROL_STATION_INFO(Reflection.getOrCreateKotlinClass(PetrolStationInfo.class)),
        /**
         * The EV format keys are StringDescriptor values. They stay separate from
         * MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS, which carries the connector data.
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS(Reflection.getOrCreateKotlinClass(EvConnectorInfo.class)),
        MAP_CONTEXT_POPUP_DANGEROUS_GOODS(Reflection.getOrCreateKotlinClass(List.class)),
        MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        MAP_CONTEXT_POPUP_WEATHER_INFO(Reflection.getOrCreateKotlinClass(WeatherInfo.class)),
        MAP_CONTEXT_POPUP_DESTINATION_INFO(Reflection.getOrCreateKotlinClass(DestinationInfo.class)),
        /**
         * Distance and time each come as a value string and a unit string, not as one combined
         * text.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(Reflection.getOrCreateKotlinClass(String.class)),
        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(Reflection.getOrCreateKotlinClass(String.class)),
        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(Reflection.getOrCreateKotlinClass(NavSpeedLimitView.ShieldType.class)),
        /**
         * This key and the size update listener below it are listeners the view receives as
         * values, typed RangeSelectionListener and SizeUpdateListener.
         */
        MAP_VIEWABLE_AREA_LISTENER(Reflection.getOrCreateKotlinClass(RangeSelectionListener.class)),
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(Reflection.getOrCreateKotlinClass(SizeUpdateListener.class)),
        COMPASS_ROTATION(Reflection.getOrCreateKotlinClass(Integer.class)),
        /**
         * Typed with the MapMode enum nested in MapController. SCREEN_MODE uses the separate
         * NavigationMode type.
         */
        CAMERA_MODE(Reflection.getOrCreateKotlinClass(MapController.MapMode.class)),

        SCREEN_MODE(Reflection.getOrCreateKotlinClass(NavigationMode.class)),

        MAP_MODE_SWITCH_LISTENER(Reflection.getOrCreateKotlinClass(ActionListener.class)),

        MAP_MODE_BUTTON_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        ZOOM_LISTENER(Reflection.getOrCreateKotlinClass(ActionConfirmListener.class)),

        ZOOM_BUTTONS_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        SEARCH_BUTTON_TEXT_DESCRIPTOR(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        SEARCH_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        SEARCH_BUTTON_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        SETTINGS_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        SETTINGS_BUTTON_TEXT_DESCRIPTOR(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        ROUTE_INFO_VIEW_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        SETTINGS_BUTTON_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        RECENTRE_BUTTON_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        RECENTRE_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        RECENTRE_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * The close listener is a ClickListener. ANIMATION_PANEL_CHANGE_LISTENER further down is
         * an ExpandListener, so the two events come through different listener types.
         */
        ANIMATION_PANEL_CLOSE_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * The scale comes as a Visibility2, value and unit strings, and an Integer indicator
         * length.
         */
        MAP_SCALE_VIEW_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),

        MAP_SCALE_VALUE(Reflection.getOrCreateKotlinClass(String.class)),

        MAP_SCALE_UNIT(Reflection.getOrCreateKotlinClass(String.class)),

        MAP_SCALE_INDICATOR_LENGTH(Reflection.getOrCreateKotlinClass(Integer.class)),

        NIGHT_MODE(Reflection.getOrCreateKotlinClass(boolean.class)),

        ANIMATION_PANEL_CHANGE_LISTENER(Reflection.getOrCreateKotlinClass(ExpandListener.class)),

        ANIMATION_PANEL_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        ARRIVAL_PANEL_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        SHOW_CURRENT_ROAD(Reflection.getOrCreateKotlinClass(boolean.class)),

        SHOW_GRAY_OVERLAY(Reflection.getOrCreateKotlinClass(boolean.class)),

        CURRENT_STREET_NAME_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class));

        /**
         * This holds a KClass rather than a Class, so getType must convert it before Model code
         * can use it.
         */
        public final KClass<?> valueType;

        private PassengerHomeAttribute(KClass<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<? extends Object> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
