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

import o0.v.c.x;
import o0.z.b;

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
        MAP_CONTEXT_POPUP_ACTIVE(x.a(boolean.class)),
        
        /**
         * map context popup focus point.
         */
        MAP_CONTEXT_POPUP_FOCUS_POINT(x.a(Point2.class)),
        
        /**
         * Updates the live info types shown at the bottom of the map context popup.
         */
        MAP_CONTEXT_POPUP_LIVE_INFO_MODE(x.a(NavMapContextPopupView.LiveInfoMode.class)),

        /**
         * Info and data of the selected parking.
         */
        MAP_CONTEXT_POPUP_PARKING_DETAILS(x.a(ParkingInfo.class)),
        
        /**
         * Info and data of the selected petrol station.
         */
        MAP_CONTEXT_POPUP_PETROL_STATION_INFO(x.a(PetrolStationInfo.class)),
        
        /**
         * Get the EV Charging station available connectors text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(x.a(StringDescriptor.class)),

        /**
         * Get the EV Charging station occupied connectors text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(x.a(StringDescriptor.class)),

        /**
         * Get the EV Charging station power info text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(x.a(StringDescriptor.class)),

        /**
         * Get the EV Charging station out of range info text format
         */
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT(x.a(StringDescriptor.class)),

        /**
         * Get the icon for the EV connector
         */
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON(x.a(DrawableDescriptor.class)),

        /**
         * Get information about selected EV charging station parking spot.
         */
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS(x.a(EvConnectorInfo.class)),

        /**
         * Type of image to show.
         */
        MAP_CONTEXT_POPUP_IMAGE_TYPE(x.a(NavMapContextPopupView.ImageType.class)),
        
        /**
         * Show branding icon.
         */
        MAP_CONTEXT_POPUP_IS_BRAND(x.a(boolean.class)),

        /**
         * Location string.
         */
        MAP_CONTEXT_POPUP_LABEL_TEXT(x.a(CharSequence.class)),

        /**
         * Shows the Eta time or formatted distance to the point.
         */
        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(x.a(QuantityDescriptor.class)),
        
        /**
         * Get the probability value for the on-street parking.
         */
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(x.a(NavOnStreetParkingView.ParkingProbability.class)),

        /**
         * Get the probability label for the on-street parking.
         */
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(x.a(StringDescriptor.class)),
        
        /**
         * SubLabel type.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(x.a(NavMapContextPopupView.SubLabelType.class)),
        
        /**
         * SubLabel text string.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(x.a(StringDescriptor.class)),

        /**
         * The longitude/latitude coordinates
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(x.a(CharSequence.class)),
        
        /**
         * Formatted distance unit.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(x.a(String.class)),
        
        /**
         * Formatted distance value.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(x.a(String.class)),
        
        /**
         * ETA time value.
         */
        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(x.a(String.class)),
        
        /**
         * ETA time unit.
         */
        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(x.a(String.class)),

        /**
         * Set listener for catching context menu popup size updates.
         */
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(x.a(SizeUpdateListener.class)),
        
        /**
         * Click listener for actions from the map popup.
         */
        MAP_CONTEXT_POPUP_CLICK_LISTENER(x.a(IntValueListener.class)),
        
        /**
         * List of action buttons for the map context popup.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(x.a(List.class)),
        
        /**
         * Adapter used to populate the map context popup menu.
         */
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(x.a(ListAdapter.class)),
        
        /**
         * Speed limit sign.
         */
        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(x.a(String.class)),
        /**
         * Speed limit shield type.
         */
        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(x.a(NavSpeedLimitView.ShieldType.class)),
        
        /**
         * The type of popup shown.
         */
        MAP_CONTEXT_POPUP_TYPE(x.a(NavMapContextPopupView.PopupType.class)),

        /**
         * Current mode of search item screen. Can be used to switch between edit and select screen modes. 
         */
        ITEM_SCREEN_MODE(x.a(ListMode.class)),
        
        /**
         * Rect with no documented unit; it pairs with SHOW_SAFE_RECT and isSafeRectShown.
         */
        SUB_VIEW_WINDOW_SAFE_RECT(x.a(Rect.class)),

        /**
         * Listener for changes of the viewable area.
         */
        VIEWABLE_AREA_LISTENER(x.a(RangeSelectionListener.class)),

        /**
         * Set listener which sets the new zoom level when the zoom button is clicked
         */
        ZOOM_LISTENER(x.a(ActionConfirmListener.class)),

        /**
         * Set click listener for the cancel button.
         */
        CANCEL_CLICK_LISTENER(x.a(ClickListener.class)),

        /**
         * Set click listener for the back button.
         */
        BACK_CLICK_LISTENER(x.a(ClickListener.class)),

        /**
         * Back button visibility.
         */
        BACK_BUTTON_VISIBILITY(x.a(Visibility2.class)),
        
        /**
         * Back button mivara visibility.
         */
        BACK_BUTTON_SAFETY_LOCK_VISIBILITY(x.a(Visibility2.class)),

        // Set the map icon for the map back button
        MAP_BACK_BUTTON_ICON(x.a(URI.class)),

        /**
         * Declared as primitive int; getType returns int.class, so a boxed Integer.class check
         * would not match it.
         */
        MAP_BACK_BUTTON_ICON_BACKGROUND_COLOR(x.a(int.class)),

        /**
         * Label text for the map back button.
         */
        MAP_BACK_BUTTON_TEXT(x.a(String.class)),

        /**
         * Mode chosen from NavSplitScreenSearchMapBackView.MapBackMode.
         */
        MAP_BACK_BUTTON_MODE(x.a(NavSplitScreenSearchMapBackView.MapBackMode.class)),

        /**
         * Map scale view visibility.
         */
        MAP_SCALE_VIEW_VISIBILITY(x.a(Visibility2.class)),
        
        /**
         * String with the distance value.
         */
        MAP_SCALE_VALUE(x.a(String.class)),
        
        /**
         * String with the distance unit.
         */
        MAP_SCALE_UNIT(x.a(String.class)),
        
        /**
         * Pixel length of the indicator.
         */
        MAP_SCALE_INDICATOR_LENGTH(x.a(Integer.class)),

        /**
         * Set flag to render for night mode
         */
        NIGHT_MODE(x.a(boolean.class)),

        /**
         * The visibility of the streetview thumbnail.
         */
        STREET_VIEW_THUMBNAIL_VISIBILITY(x.a(Visibility2.class)),
        
        /**
         * Declared as primitive boolean; isSafeRectShown reads back the current state.
         */
        SHOW_SAFE_RECT(x.a(boolean.class));

        /**
         * The class of attribute values
         */
        public final b<?> valueClass;

        /**
         * Stores a b<?>; getType converts it to a Class on each call.
         */
        private SearchViewProperty(b<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * boolean.class and int.class entries come back as primitive classes, not their wrapper
         * classes.
         */
        @Override
        public Class<?> getType() {
            return m0.a.k0.a.G(valueClass);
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
