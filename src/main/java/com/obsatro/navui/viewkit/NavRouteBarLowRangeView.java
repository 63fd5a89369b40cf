package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * A low range notification route bar.
 */
public interface NavRouteBarLowRangeView extends ViewWrapper<NavRouteBarLowRangeView.LowRangeProperty> {

    /**
     * Icon choices for the low range warning: a charging station, a petrol station or an
     * unreachable destination.
     */
    public enum LowRangeIcon {
        CHARGING_STATION,
        PETROL_STATION,
        UNREACHABLE_DESTINATION
    }

    /**
     * Accept has both text and a listener; snooze has only a listener.
     */
    public enum LowRangeProperty implements Model.Attribute {
        /**
         * This property sets if current view is in wide route bar or not.
         *
         * @hide
         *
         * @type {@link Boolean}
         */
        WIDE_ROUTE_BAR(Boolean.class),

        /**
         * @type {@link LowRangeIcon}
         */
        ICON(LowRangeIcon.class),

        /**
         * The primary question text.
         *
         * @type {@link String}
         */
        QUESTION_TEXT(String.class),

        /**
         * The text to display on the accept button.
         *
         * @type {@link String}
         */
        ACCEPT_BUTTON_TEXT(String.class),

        /**
         * Listener for clicks on the accept button.
         *
         * @type {@link com.obsatro.navui.controlport.ClickListener}
         */
        ACCEPT_BUTTON_LISTENER(app.text.ClickListener.class),

        /**
         * Listener for clicks on the snooze button.
         *
         * @type {@link com.obsatro.navui.controlport.ClickListener}
         */
        SNOOZE_BUTTON_LISTENER(app.text.ClickListener.class),

        /**
         * Whether the warning is visible.
         *
         * @type {@link Boolean}
         */
        WARNING_VISIBLE(Boolean.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private LowRangeProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
