package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The SpeedingIndicatorView shows the current speed limit and current speeding state.
 */
public interface NavMohawkSpeedingIndicatorView extends ViewWrapper<NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey> {

    /**
     * The first two keys match SpeedLimitViewKey, with speeding state and a user preference flag
     * added.
     */
    enum SpeedingIndicatorViewKey implements Model.Attribute {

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
         * The speeding state we are driving in
         *
         * Type: {@link NavSpeedBubbleView.SpeedingState}
         */
        SPEEDING_STATE(NavSpeedBubbleView.SpeedingState.class),

        /**
         * Whether the user wants to show speeding indicators on the navigation map
         *
         * Type: {@link Boolean}
         */
        SHOW_SPEED_LIMITS(Boolean.class),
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
        private SpeedingIndicatorViewKey(Class<?> valueClass) {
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
