package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.appkit.SearchScreen.SearchResultType;
import com.obsatro.navui.core.Model;

import app.core.result.PlaceResult;
import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.resolver.ResourceIdResolver;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.EvConnectorInfo;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.parking.info.ParkingInfo;
import app.parking.info.PaymentProviderInfo;
import app.parking.info.PetrolStationInfo;

/**
 * Contract for a single search result row, configured entirely through SearchResultProperty
 * values.
 */
public interface NavSearchResultView extends ViewWrapper<NavSearchResultView.SearchResultProperty> {

    /**
     * Several constants offer the same content in different forms (Drawable, URI or flag id for
     * the image; CharSequence or descriptor for the text).
     */
    public static enum SearchResultProperty implements Model.Attribute {

        RESULT_TYPE(SearchResultType.class),
        /**
         * Whether the image should be mirrored horizontally or not.
         * The value should be an instance of Boolean.
         */
        MIRROR_IMAGE_FOR_RTL(Boolean.class),
        /**
         * Sets the image to display as Drawable.
         */
        IMAGE_DRAWABLE(Drawable.class),
        /**
         * Sets the image to display as URI.
         */
        IMAGE_URI(String.class),
        /**
         * Sets the image to display as a flag.
         */
        IMAGE_FLAG_ID(Integer.class),
        /**
         * Sets the primary text of the search result.
         */
        PRIMARY_TEXT(CharSequence.class),

        /**
         * Sets the primary text descriptor of the search result.
         */
        PRIMARY_TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Sets the primary text line spacing offset of the search result.
         */
        PRIMARY_TEXT_LINE_SPACING_OFFSET(ResourceIdResolver.class),
        /**
         * Sets the payment provider info for showing payment icons in the search result.
         */
        PAYMENT_PROVIDER_INFO(PaymentProviderInfo.class),
        /**
         * Sets the max number of lines for the primary text of the search result.
         */
        PRIMARY_TEXT_MAX_LINES(Integer.class),
        /**
         * Sets the secondary text of the search result.
         */
        SECONDARY_TEXT(CharSequence.class),
        /**
         * Sets the max number of lines for the secondary text of the search result.
         */
        SECONDARY_TEXT_MAX_LINES(Integer.class),
        /**
         * Sets the tertiary text of the search result.
         */
        TERTIARY_TEXT(CharSequence.class),
        /**
         * Sets the right sub text value of the search result row.
         */
        SUB_TEXT_VALUE(String.class),
        /**
         * Sets the right sub text unit text of the search result row.
         */
        SUB_TEXT_UNIT(String.class),
        /**
         * Sets the secondary sub text of the search result row.
         */
        SECONDARY_SUB_TEXT(CharSequence.class),
        /**
         * Integer resource ids for two highlight icons, each with its matching text in
         * HIGHLIGHT_ICON1_TEXT and HIGHLIGHT_ICON2_TEXT.
         */
        HIGHLIGHT_ICON1_RESOURCE_ID(Integer.class),
        HIGHLIGHT_ICON2_RESOURCE_ID(Integer.class),
        HIGHLIGHT_TEXT(String.class),
        HIGHLIGHT_ICON1_TEXT(String.class),
        HIGHLIGHT_ICON2_TEXT(String.class),
        /**
         * Each POI data constant carries a typed info object for its kind of place.
         */
        PETROL_STATION_POI_DATA(PetrolStationInfo.class),
        /**
         * Text formats and icon used to present EV_CONNECTOR_POI_DATA.
         */
        EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(StringDescriptor.class),
        EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(StringDescriptor.class),
        EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(StringDescriptor.class),
        EV_CONNECTOR_OUT_OF_RANGE_TEXT(StringDescriptor.class),
        EV_CONNECTOR_POWER_ICON(DrawableDescriptor.class),
        EV_CONNECTOR_POI_DATA(EvConnectorInfo.class),
        PARKING_POI_DATA(ParkingInfo.class),
        /**
         * Boolean flag paired with PARKING_POI_DATA.
         */
        PARKING_POI_USE_MAX_SPOTS(Boolean.class),
        /**
         * Sets the relative direction image of the search result row.
         */
        RELATIVE_DIRECTION_IMAGE(DrawableDescriptor.class),
        /**
         * Integer rotation for RELATIVE_DIRECTION_IMAGE.
         */
        RELATIVE_DIRECTION_IMAGE_ROTATION(Integer.class),
        /**
         * Whether the image is visible or not.
         */
        SEARCH_RESULT_IMAGE_VISIBILITY(Visibility2.class),
        /**
         * Whether the View is visible or not.
         */
        VISIBILITY(Visibility2.class),
        /**
         * Click listener for the search result.
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * Sets whether the search result view is enabled or not.
         */
        ENABLED(Boolean.class),
        /**
         * Where the search result is coming from.
         */
        SOURCE(PlaceResult.Connectivity.class),
        /**
         * Boolean flag; the map context popup has a matching MAP_CONTEXT_POPUP_IS_BRAND.
         */
        IS_BRAND(Boolean.class);

        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        /**
         * The value class is fixed per constant at declaration.
         */
        SearchResultProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }
        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
