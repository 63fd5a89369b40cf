package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.OpenCloseListener;
import app.navview.EvConnectorInfo;
import app.navview.SelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.ViewWrapper;
import app.parking.info.DestinationInfo;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.parking.info.WeatherInfo;
import app.telrirex.PrilaRiaStyle;

import java.util.List;

/**
 * The Context view is used for interaction with the map content
 */
public interface NavMapContextPopupView extends ViewWrapper<NavMapContextPopupView.MapContextPopupKey>, DefaultViewProvider {


    /**
     * Selects which live information block the popup shows; the matching detail key is
     * PARKING_DETAILS, PETROL_STATION_INFO, WEATHER_INFO or EV_CHARGING_STATION_DETAILS.
     */
    enum LiveInfoMode {
        /** The view does not show any live information. */
        NONE,

        /** The view shows live parking information. */
        PARKING,

        /** The view shows live pricing information. */
        PETROL_STATION,

        /** The view shows live weather information. */
        WEATHER,

        /**
         * The view shows EV charging information.
         */
        EV_CHARGING_STATION
    }

    /** These are the types of sub label that a Popup can show. */
    public enum SubLabelType {
        /** Nothing is shown. */
        NONE,

        /** Only plain text is shown, secondary color scheme applied. */
        TEXT,

        /** Only plain text is shown, primary color scheme applied. */
        PRIMARY_STYLE_TEXT,

        /** Only distance and time are shown. */
        DISTANCE_AND_TIME,

        /** Only longitude is shown. */
        LONGITUDE
    }

    /**
     * Icon kind for the popup. Enum constants are single shared instances, so the mutable fields
     * below are shared by every user of the same constant.
     */
    public enum ImageType {
        /** Generic symbol meaning we probably shouldn't show any icon. */
        NONE,

        /** A primary (not pressed) route, fastest. */
        ROUTE_FASTEST,
        /** A primary (not pressed) route, shortest. */
        ROUTE_SHORTEST,
        /** A primary (not pressed) route, pure fastest. */
        ROUTE_PURE_FASTEST,
        /** A primary (not pressed) route, compromise. */
        ROUTE_COMPROMISE,
        /** A primary (not pressed) route, economical. */
        ROUTE_MOST_ECONOMICAL,
        /** A primary (not pressed) route, winding. */
        ROUTE_WINDING,
        /** A primary (not pressed) route, walking. */
        ROUTE_WALKING,
        /** A primary (not pressed) route, bicycle. */
        ROUTE_BICYCLE,
        /** A track route. */
        TRACK_ROUTE,
        /** An itinerary. */
        ITINERARY,
        /** An alternative route. */
        ALTERNATIVE_ROUTE,

        /** Generic icon that is displayed when data is custom, eg: self descriptive. */
        FAVORITE,
        /** Generic destination symbol meaning we are dealing with a user destination. */
        DESTINATION,

        /** the given resource id is shown, generic POI icon. */
        POI,

        /** Generic custom selected POI, uses a custom icon. */
        CUSTOM_POI,

        /** Generic home symbol. */
        HOME,

        /** Generic waypoint. */
        WAYPOINT,

        /** Traffic incident icon is displayed, uses a resource id. */
        TRAFFIC_INCIDENT,

        /** Generic current location symbol. */
        CURRENT_LOCATION,

        /** Generic LatLong symbol. */
        LAT_LONG,

        /** Generic departure symbol. */
        DEPARTURE,

        /** Safety camera or speed camera icon is displayed, uses a resource id. */
        SAFETY_LOCATION,

        /** Search provider icon is displayed, uses resource id. */
        SEARCH_PROVIDER,

        /** Generic map marker symbol. */
        MARKED_LOCATION,

        /** The right facing arrow to the right. */
        HIGHWAY_EXIT_RIGHT,

        /** The right facing arrow to the left. */
        HIGHWAY_EXIT_LEFT,

        /** Generic symbol for work. */
        WORK,

        /** Generic symbol for toll road. */
        TOLL_ROAD,

        /** Generic ferry symbol. */
        FERRY,

        /** Generic car shuttle train symbol. */
        CAR_SHUTTLE_TRAIN,

        /**
         * Electric charging station symbol; it cannot carry a resource id or a custom icon.
         */
        ELECTRIC_STATION,
        FUEL_STATION;

        /**
         * Set only through withCustomIcon on CUSTOM_POI. Being public, it can also be written
         * directly, which bypasses that check.
         */
        public String customIcon;
        public int resourceId;
        /**
         * Not read or written by any method of this enum.
         */
        public int flags;

        /**
         * Only POI, TRAFFIC_INCIDENT, SAFETY_LOCATION and SEARCH_PROVIDER carry a resource id;
         * every other type throws. If the id was never set, the field default 0 is returned.
         */
        public int getResourceId() {
            if (this == POI || this == TRAFFIC_INCIDENT || this == SAFETY_LOCATION || this == SEARCH_PROVIDER) {
                return resourceId;
            }

            throw new IllegalStateException("Only ImageType.POI, TRAFFIC_INCIDENT, SAFETY_LOCATION and SEARCH_PROVIDER can use a resource id");
        }

        /**
         * Stores the icon on the CUSTOM_POI constant itself, so the value stays until overwritten
         * and is seen by every caller that uses CUSTOM_POI. Any other type throws.
         */
        public ImageType withCustomIcon(String customIcon) {
            if (this == CUSTOM_POI) {
                this.customIcon = customIcon;
            } else {
                throw new IllegalStateException("Only ImageType.CUSTOM_POI can use a custom icon");
            }

            return this;
        }

        /**
         * Same allowed types as getResourceId. The id is written onto the shared constant, so a
         * later call overwrites it for all users; the constant is returned so calls can be
         * chained.
         */
        public ImageType withResourceId(int resourceId) {
            if (this == POI || this == TRAFFIC_INCIDENT || this == SAFETY_LOCATION || this == SEARCH_PROVIDER) {
                this.resourceId = resourceId;
            } else {
                throw new IllegalStateException("Only ImageType.POI, TRAFFIC_INCIDENT, SAFETY_LOCATION and SEARCH_PROVIDER can use a resource id");
            }

            return this;
        }
    }

    /** Describes the type of the Popup. It controls what content is shown on the Popup. */
    public enum PopupType {
        /**
         * The popup shows both secondary content and an information section.
         * This can be shown when long pressing on the map.
         */
        MAP,

        /**
         * The popup shows only secondary content and doesn't show an information section.
         * This is shown on the quick menu in the guidance view
         */
        QUICK_MENU
    }

    /**
     * The module controlling the content of the Context view
     */
    enum MapContextPopupKey implements Model.Attribute {

        /**
         * This is important because when a popup is not active we disable several features of the
         * contextual menu. e.g. the user cannot click on the popup which would normally lead to
         * navigating to a certain destination.
         */
        ACTIVE(Boolean.class),

        /**
         * Must be consistent with the detail key that is set; for example, WEATHER needs
         * WEATHER_INFO.
         */
        LIVE_INFO_MODE(LiveInfoMode.class),

        /**
         * Model for getting the parking details
         */
        PARKING_DETAILS(ParkingInfo.class),

        /**
         * Model for getting the petrol details
         */
        PETROL_STATION_INFO(PetrolStationInfo.class),

        /**
         * Textformat for getting the EV connections availability details .
         * Must be of type {@link StringDescriptor}.
         */
        EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Textformat for getting the EV connections occupied details .
         * Must be of type {@link StringDescriptor}.
         */
        EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Textformat for getting the EV connections power info details .
         * Must be of type {@link StringDescriptor}.
         */
        EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Text for EV connectors that are out of range.
         * Must be of type {@link StringDescriptor}.
         */
        EV_CONNECTOR_OUT_OF_RANGE_TEXT(StringDescriptor.class),

        /**
         * Model for getting the Connector power icon
         */
        EV_CHARGING_STATION_POWER_ICON(DrawableDescriptor.class),

        /**
         * Textformat for getting the EV charging time details .
         * Must be of type {@link StringDescriptor}.
         */
        EV_CHARGING_TIME_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Textformat for getting the EV charge at arrival details .
         * Must be of type {@link StringDescriptor}.
         */
        EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT(StringDescriptor.class),

        /**
         * InfoPanel EV Station details. Must be of type {@link EvConnectorInfo}.
         */
        EV_CHARGING_STATION_DETAILS(EvConnectorInfo.class),

        /**
         * Model for getting the weather details
         */
        WEATHER_INFO(WeatherInfo.class),

        /**
         * A list of dangerous goods.
         * Must be of type {@link List}.
         */
        DANGEROUS_GOODS(List.class),

        /**
         * Specifies a message containing the vehicle-dependent restriction on the map position.
         * To be set only when a corresponding routing alert/error has been received.
         * Must be of type {@link StringDescriptor}.
         */
        VEHICLE_RESTRICTION_VIOLATION_MESSAGE(StringDescriptor.class),

        /**
         * Specifies the ADR tunnel restriction code.
         * To be set only when a corresponding routing alert/error has been received.
         * Must be of type {@link StringDescriptor}.
         */
        ADR_TUNNEL_RESTRICTION_CODE(StringDescriptor.class),

        /**
         * Model for getting the destination info
         */
        DESTINATION_INFO(DestinationInfo.class),

        /**
         * The focus point for the map. This is used to indicated the position that
         * the center of the map image will point to. This is required because the popup
         * will have another layout, the map could for example be hidden underneath the
         * content of the popup.
         * <p>
         * Must be of type {@link Point2}.
         */
        FOCUS_POINT(Point2.class),

        /**
         * The type of image shown on the popup. It makes it possible to obtain a more specific
         * symbol for some items, eg. POIs have different symbols depending on their category.
         * <p>
         * For more information see {@link ImageType}.
         */
        IMAGE_TYPE(ImageType.class),

        /**
         * Whether or not the given pin is used for a brand.
         */
        IS_BRAND(Boolean.class),

        /**
         * Main label text
         */
        LABEL_TEXT(CharSequence.class),

        /**
         * Determines the style of the primary shield that's used. The actual label text shouldn't
         * be passed in, but rather {@link #PRIMARY_ROAD_SHIELD_TEXT}.
         */
        PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        /**
         * Determines the actual label text of the primary shield that's used. The style should be
         * set using {@link #PRIMARY_ROAD_SHIELD_DISPLAY_DATA}.
         */
        PRIMARY_ROAD_SHIELD_TEXT(String.class),

        /**
         * Determines the style of the secondary shield that's used. The actual label text shouldn't
         * be passed in, but rather {@link #SECONDARY_ROAD_SHIELD_TEXT}.
         */
        SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        /**
         * Determines the actual label text of the secondary shield that's used. The style should be
         * set using {@link #SECONDARY_ROAD_SHIELD_DISPLAY_DATA}.
         */
        SECONDARY_ROAD_SHIELD_TEXT(String.class),

        /**
         * The type of Item info shown on the popup.
         *
         * Must be of type {@link SubLabelType}.
         */
        SUB_LABEL_TYPE(SubLabelType.class),

        /**
         * The string used in the sub label component
         * Must be of type {@link StringDescriptor}.
         */
        SUB_LABEL_TEXT(StringDescriptor.class),

        /**
         * The parking ETA duration to display in the label panel
         * Must be of type {@link QuantityDescriptor}.
         */
        ETA_LABEL_QUANTITY(QuantityDescriptor.class),

        /**
         * Longitude text shown when using {@link SubLabelType#LONGITUDE}.
         */
        SUB_LABEL_LONGITUDE(CharSequence.class),

        /**
         * The distance to be shown in the sub label panel.
         */
        SUB_DISTANCE_VALUE(String.class),

        /**
         * The distance unit to be shown in the sub label panel.
         */
        SUB_DISTANCE_UNIT(String.class),

        /**
         * The time to be shown in the sub label panel.
         */
        SUB_TIME_VALUE(String.class),

        /**
         * The time unit to be shown in the sub label panel.
         */
        SUB_TIME_UNIT(String.class),

        /**
         * The on-street parking probability shown on the popup.
         *
         * Must be of type {@link NavOnStreetParkingView.ParkingProbability}.
         */
        ON_STREET_PARKING_PROBABILITY(NavOnStreetParkingView.ParkingProbability.class),

        /**
         * The string used in the sub label component
         * Must be of type {@link StringDescriptor}.
         */
        ON_STREET_PARKING_PROBABILITY_LABEL(StringDescriptor.class),

        /**
         * Listener that is notified when the size of the view changes.
         */
        SIZE_UPDATE_LISTENER(SizeUpdateListener.class),


        /**
         * Listener that is notified when a button is pressed.
         */
        CLICK_LISTENER(IntValueListener.class),

        /**
         * The action buttons that are shown on the popup.
         * <p>
         * Must be of type {@link List}.
         */
        ACTION_BUTTONS(List.class),

        /**
         * An adapter containing data for the context menu.
         *
         * Must be of type {@link ListAdapter}.
         */
        CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),

        /**
         * True: The user requested Context menu
         * False: Context menu is closed.
         *
         * Must be of type {@link Boolean}.
         */
        CONTEXT_MENU_OPEN(Boolean.class),

        /**
         * ClickListener that is notified when the map and the popup are clicked.
         */
        POPUP_CLICK_LISTENER(SelectionListener.class),

        /**
         * The current speedlimit that should be displayed as main content.
         * Must be of type {@link String}.
         */
        SPEEDLIMIT_VALUE(String.class),

        /**
         * The rendering style that should be applied to the shield background.
         * Must be of type {@link NavSpeedLimitView.ShieldType}.
         */
        SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),

        /**
         * The type of the Map Popup.
         * Must be of type {@link PopupType}.
         */
        POPUP_TYPE(PopupType.class),

        /**
         * Listener that is told when the popup is shown or hidden.
         */
        CONTEXT_POPUP_VISIBILITY_LISTENER(OpenCloseListener.class);


        /**
         * The class a value for this key must have, as returned by getType().
         */
        public final Class<?> valueType;

        /**
         * Enum constructors are always private, so the explicit modifier changes nothing.
         */
        private MapContextPopupKey(Class<?> valueType) {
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

    /**
     * Sets the padding in pixels that the popup keeps around itself when it is placed; the
     * view's own padding is left as it is.
     *
     * @param left   the left padding in pixels.
     * @param top    the top padding in pixels.
     * @param right  the right padding in pixels.
     * @param bottom the bottom padding in pixels.
     */
    void setPopupPadding(int left, int top, int right, int bottom);

    /**
     * Obtain a size calculator for road shield labels.
     *
     * @return PrilaRia calculator for this screen configuration
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();
}
