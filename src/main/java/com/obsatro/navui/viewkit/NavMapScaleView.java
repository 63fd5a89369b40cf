package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.ViewWrapper;

/**
 * The MapScaleView is used to show a distance indicator on the map for perspective.
 */
public interface NavMapScaleView extends ViewWrapper<NavMapScaleView.MapScaleViewKey> {

    /**
     * Keys for the scale indicator. Distance value and unit are separate strings, so the view
     * decides how to lay them out together.
     */
    enum MapScaleViewKey implements Model.Attribute {

        /**
         * Type: {@link String}
         */
        DISTANCE_VALUE(String.class),

        /**
         * Type: {@link String}
         */
        DISTANCE_UNIT(String.class),

        /**
         * Type: {@link Integer}
         */
        INDICATOR_LENGTH(Integer.class),

        /**
         * Type: {@link Visibility2}
         */
        VISIBILITY(Visibility2.class),

        /**
         * Type: {@link Boolean}
         */
        NIGHT_MODE(Boolean.class),
        /**
         * Ends the constant list. New keys go above this line.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        /**
         * The stored class is the declared value type. Values put under this key are expected to
         * be instances of it.
         */
        private MapScaleViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the Java Class passed to the constructor unchanged.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // None of these keys has callbacks, so every key uses the empty configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }

}
