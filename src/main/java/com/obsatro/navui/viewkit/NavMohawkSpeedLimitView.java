package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Speed limit shield view. It shares its shield types with NavSpeedLimitView.
 */
public interface NavMohawkSpeedLimitView extends ViewWrapper<NavMohawkSpeedLimitView.SpeedLimitViewKey> {

    /**
     * The speed limit value is a String, so formatting is done before the value reaches the view.
     */
    enum SpeedLimitViewKey implements Model.Attribute {

        /**
         * The number value for the country-specific speed limit
         *
         * Type: {@link String}
         */
        SPEED_LIMIT_VALUE(String.class),

        /**
         * The style of the shield that will be shown
         *
         * Type: {@link NavSpeedLimitView.ShieldType}
         */
        SPEED_LIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        /**
         * Ends the constant list. New keys go above this line.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        /**
         * The stored class is the declared value type for values put under this key.
         */
        private SpeedLimitViewKey(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these keys.
            return ModelConfigs.emptyConfig(this);
        }
    }

}
