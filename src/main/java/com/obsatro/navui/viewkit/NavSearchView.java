package com.obsatro.navui.viewkit;

import android.graphics.Rect;
import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.DefaultViewProvider;
import app.navview.EvConnectorInfo;
import app.navview.ListMode;
import app.navview.RangeSelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.Visibility2;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import d.a.a.v3.streetview.StreetViewThumbnailHost;

import java.net.URI;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Search view interface.
 */
public interface NavSearchView
        extends NavModelReaderView<NavSearchView.SearchViewProperty>, DefaultViewProvider, StreetViewThumbnailHost {

    /**
     * Properties the specific view has
     */
    public enum SearchViewProperty implements Model.Attribute {

        /**
         * If true shows the popup at the current {@link #MAP_CONTEXT_POPUP_FOCUS_POINT}.
         */
        MAP_CONTEXT_POPUP_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),
        
        /**
         * map context popup focus point.
         */
        MAP_CONTEXT_POPUP_FOCUS_POINT(Reflection.getOrCreateKotlinClass(Point2.class)),
        
        /**
         * Updates the live info types shown at the bottom of the map context popup.
         */
        MAP_CONTEXT_POPUP_LIVE_INFO_MODE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.LiveInfoMode.class)),

        /**
         * Info and data of the selected parking.
         */
        MAP_CONTEXT_POPUP_PARKING_DETAILS(Reflection.getOrCreateKotlinClass(ParkingInfo.class)),
        
        /**
         * Info and data of the selected petrol station.
         */
        MAP_CONTEXT_POPUP_PETROL_STATION_INFO(Reflection.getOrCreateKotlinClass(PetrolStationInfo.class)),
        
        /**
         * Get the EV Charging station available connectors text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Get the EV Charging station occupied connectors text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Get the EV Charging station power info text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Get the EV Charging station out of range info text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Get the icon for the EV connector
         */
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),

        /**
         * Get information about selected EV charging station parking spot.
         */
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS(Reflection.getOrCreateKotlinClass(EvConnectorInfo.class)),

        /**
         * Type of image to show.
         */
        MAP_CONTEXT_POPUP_IMAGE_TYPE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.ImageType.class)),
        
        /**
         * Show branding icon.
         */
        MAP_CONTEXT_POPUP_IS_BRAND(Reflection.getOrCreateKotlinClass(boolean.class)),

        /**
         * Location string.
         */
        MAP_CONTEXT_POPUP_LABEL_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),

        /**
         * Shows the Eta time or formatted distance to the point.
         */
        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(Reflection.getOrCreateKotlinClass(QuantityDescriptor.class)),
        
        /**
         * Get the probability value for the on-street parking.
         */
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(Reflection.getOrCreateKotlinClass(NavOnStreetParkingView.ParkingProbability.class)),

        /**
         * Get the probability label for the on-street parking.
         */
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        
        /**
         * SubLabel type.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.SubLabelType.class)),
        
        /**
         * SubLabel text string.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * The longitude/latitude coordinates
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        
        /**
         * Formatted distance unit.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(Reflection.getOrCreateKotlinClass(String.class)),
        
        /**
         * Formatted distance value.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        
        /**
         * ETA time value.
         */
        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        
        /**
         * ETA time unit.
         */
        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(Reflection.getOrCreateKotlinClass(String.class)),

        /**
         * Set listener for catching context menu popup size updates.
         */
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(Reflection.getOrCreateKotlinClass(SizeUpdateListener.class)),
        
        /**
         * Click listener for actions from the map popup.
         */
        MAP_CONTEXT_POPUP_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(IntValueListener.class)),
        
        /**
         * List of action buttons for the map context popup.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(Reflection.getOrCreateKotlinClass(List.class)),
        
        /**
         * Adapter used to populate the map context popup menu.
         */
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(Reflection.getOrCreateKotlinClass(ListAdapter.class)),
        
        /**
         * Speed limit sign.
         */
        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Speed limit shield type.
         */
        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(Reflection.getOrCreateKotlinClass(NavSpeedLimitView.ShieldType.class)),
        
        /**
         * The type of popup shown.
         */
        MAP_CONTEXT_POPUP_TYPE(Reflection.getOrCreateKotlinClass(NavMapContextPopupView.PopupType.class)),

        /**
         * Current mode of search item screen. Can be used to switch between edit and select screen modes. 
         */
        ITEM_SCREEN_MODE(Reflection.getOrCreateKotlinClass(ListMode.class)),
        
        /**
         * Rect with no documented unit; it pairs with SHOW_SAFE_RECT and isSafeRectShown.
         */
        SUB_VIEW_WINDOW_SAFE_RECT(Reflection.getOrCreateKotlinClass(Rect.class)),

        /**
         * Listener for changes of the viewable area.
         */
        VIEWABLE_AREA_LISTENER(Reflection.getOrCreateKotlinClass(RangeSelectionListener.class)),

        /**
         * Set listener which sets the new zoom level when the zoom button is clicked
         */
        ZOOM_LISTENER(Reflection.getOrCreateKotlinClass(ActionConfirmListener.class)),

        /**
         * Set click listener for the cancel button.
         */
        CANCEL_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Set click listener for the back button.
         */
        BACK_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Back button visibility.
         */
        BACK_BUTTON_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        
        /**
         * Back button mivara visibility.
         */
        BACK_BUTTON_SAFETY_LOCK_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),

        // Set the map icon for the map back button
        MAP_BACK_BUTTON_ICON(Reflection.getOrCreateKotlinClass(URI.class)),

        /**
         * Declared as primitive int; getType returns its boxed Integer.class.
         */
        MAP_BACK_BUTTON_ICON_BACKGROUND_COLOR(Reflection.getOrCreateKotlinClass(int.class)),

        /**
         * Label text for the map back button.
         */
        MAP_BACK_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(String.class)),

        /**
         * Mode chosen from NavSplitScreenSearchMapBackView.MapBackMode.
         */
        MAP_BACK_BUTTON_MODE(Reflection.getOrCreateKotlinClass(NavSplitScreenSearchMapBackView.MapBackMode.class)),

        /**
         * Map scale view visibility.
         */
        MAP_SCALE_VIEW_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        
        /**
         * String with the distance value.
         */
        MAP_SCALE_VALUE(Reflection.getOrCreateKotlinClass(String.class)),
        
        /**
         * String with the distance unit.
         */
        MAP_SCALE_UNIT(Reflection.getOrCreateKotlinClass(String.class)),
        
        /**
         * Pixel length of the indicator.
         */
        MAP_SCALE_INDICATOR_LENGTH(Reflection.getOrCreateKotlinClass(Integer.class)),

        /**
         * Set flag to render for night mode
         */
        NIGHT_MODE(Reflection.getOrCreateKotlinClass(boolean.class)),

        /**
         * The visibility of the streetview thumbnail.
         */
        STREET_VIEW_THUMBNAIL_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        
        /**
         * Declared as primitive boolean; isSafeRectShown reads back the current state.
         */
        SHOW_SAFE_RECT(Reflection.getOrCreateKotlinClass(boolean.class));

        /**
         * The class of attribute values
         */
        public final KClass<?> valueClass;

        /**
         * Stores a b<?>; getType converts it to a Class on each call.
         */
        private SearchViewProperty(KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * boolean.class and int.class entries come back as their wrapper classes, which the
         * model's put calls check against.
         */
        @Override
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(valueClass);
        }
        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Returns the container id of this view in the view hierarchy.
     * 
     * @return container id of this view.
     */
    int getContainerId();

    /**
     * Reports whether the safe rect set through SUB_VIEW_WINDOW_SAFE_RECT is currently displayed.
     */
    boolean isSafeRectShown();
}
