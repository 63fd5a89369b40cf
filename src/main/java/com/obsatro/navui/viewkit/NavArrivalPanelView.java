/*
 * Declares the arrival panel view, which reads its model through attributes and can also provide
 * focus. Each attribute constant pairs a key with the Java class its value is expected to have.
 * The attributes cover weather, header images, destination direction, charging stop details, the
 * destination type image, a favorite button, POI categories, on-street parking and a trail mode
 * button. Each constant's callback factory comes from ModelConfigs.emptyConfig called with that
 * constant.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.navigation.guidance.GuidanceLocation;
import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.FocusProvider;
import app.text.quantity.QuantityDescriptor;

import java.net.URI;

public interface NavArrivalPanelView extends NavModelReaderView<NavArrivalPanelView.ArrivalPanelProperty>, FocusProvider {
    public enum ArrivalPanelProperty implements Model.Attribute {
        /**
         * Image attributes carry DrawableDescriptor values, text attributes StringDescriptor
         * values and show or hide attributes Visibility2 values.
         */
        WEATHER_IMAGE_DRAWABLE                              (DrawableDescriptor.class),
        WEATHER_TEXT                                        (StringDescriptor.class),
        HEADER_IMAGE_DRAWABLE                               (DrawableDescriptor.class),
        HEADER_IMAGE_DRAWABLE_GENERIC                       (DrawableDescriptor.class),
        DESTINATION_DIRECTION                               (StringDescriptor.class),
        DESTINATION_DIRECTION_VISIBILITY                    (Visibility2.class),
        CHARGING_INFORMATION_VISIBILITY                     (Visibility2.class),
        CHARGING_STOP_NUMBER                                (StringDescriptor.class),
        CHARGING_STOP_NAME                                  (StringDescriptor.class),
        CHARGE_TO_AMOUNT                                    (StringDescriptor.class),
        /**
         * Both charging times are QuantityDescriptor values, while the other charging fields are
         * string descriptors.
         */
        CHARGING_TIME                                       (QuantityDescriptor.class),
        CHARGING_TIME_SECONDARY                             (QuantityDescriptor.class),
        CHARGING_CATEGORY                                   (StringDescriptor.class),
        CHARGING_CATEGORY_ICON                              (DrawableDescriptor.class),
        CHARGING_CATEGORY_VISIBILITY                        (Visibility2.class),
        DESTINATION_TYPE_IMAGE_VISIBILITY                   (Visibility2.class),
        DESTINATION_TYPE_IMAGE_DRAWABLE                     (DrawableDescriptor.class),
        /**
         * The destination type image appears twice, once as a drawable descriptor and once as a
         * java.net.URI.
         */
        DESTINATION_TYPE_IMAGE_URI                          (URI.class),
        FORMATTED_LOCATION                                  (GuidanceLocation.class),
        /**
         * Boolean.class is the boxed type, so a stored value is expected as a Boolean object.
         */
        IS_DESTINATION_FAVORITE                             (Boolean.class),
        FAVORITE_BUTTON_VISIBILITY                          (Visibility2.class),
        FAVORITE_BUTTON_CLICK_LISTENER                      (ClickListener.class),
        POI_CATEGORIES_VISIBILITY                           (Visibility2.class),
        /**
         * The POI category grid and the parking probability use types nested in other view
         * interfaces of this package.
         */
        POI_CATEGORIES_SHORT_LIST_ADAPTER                   (NavGridView.GridAdapter.class),
        ON_STREET_PARKING_PROBABILITY                       (NavOnStreetParkingView.ParkingProbability.class),
        ON_STREET_PARKING_PROBABILITY_LABEL                 (StringDescriptor.class),
        ENGAGE_TRAIL_MODE_BUTTON_VISIBILITY                 (Visibility2.class),
        ENGAGE_TRAIL_MODE_BUTTON_TEXT                       (StringDescriptor.class),
        ENGAGE_TRAIL_MODE_BUTTON_CLICK_LISTENER             (ClickListener.class),
        ;


        /**
         * Final and set once by the constructor, so a constant's type never changes at run time.
         */
        public final Class<?> type;


        ArrivalPanelProperty(Class<?> type) {
            this.type = type;
        }


        /** {@inheritDoc} */
        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged; for example, DESTINATION_TYPE_IMAGE_URI
            // yields java.net.URI.
            return type;
        }

        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
