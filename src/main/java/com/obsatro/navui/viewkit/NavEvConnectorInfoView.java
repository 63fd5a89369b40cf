package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.parking.info.OpenStatus;

/**
 * Connector info view; isAvailable reports the state the view currently shows.
 */
public interface NavEvConnectorInfoView extends ViewWrapper<NavEvConnectorInfoView.ConnectorInfoAttribute> {

    /**
     * Controls availability icon view state.
     */
    enum SlotAvailability {
        /**
         * Show availability icon as available.
         */
        AVAILABLE,

        /**
         * Show availability icon as occupied.
         */
        OCCUPIED
    }

    /**
     * Returns the state of the view.
     * @return state
     */
    boolean isAvailable();

    /**
     * Defines the attributes used to configure the view.
     */
    enum ConnectorInfoAttribute implements Model.Attribute {

        /**
         * Sets to show available or occupied icon by {@link SlotAvailability}.
         */
        SLOTS_AVAILABILITY(SlotAvailability.class),

        /**
         * Sets the number of available slots.
         */
        NUMBER_OF_AVAILABLE_SLOTS(Integer.class),

        /**
         * Sets the number of maximum slots.
         */
        NUMBER_OF_MAXIMUM_SLOTS(Integer.class),

        /**
         * Sets the text for format when slot is available.
         */
        AVAILABLE_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets the text for format when slot is occupied.
         */
        OCCUPIED_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets the power current value.
         */
        POWER_VALUE(Float.class),

        /**
         * Sets the power current icon.
         */
        POWER_ICON(DrawableDescriptor.class),

        /**
         * Sets the text for power info format.
         */
        POWER_INFO_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets if it is possible to reach the charging station.
         */
        IS_REACHABLE(Boolean.class),

        /**
         * Sets the out of range string.
         */
        OUT_OF_RANGE_TEXT(StringDescriptor.class),

        /**
         * Sets the estimated charging time.
         */
        CHARGING_TIME_VALUE(Integer.class),

        /**
         * Sets the charging time info text format.
         */
        CHARGING_TIME_INFO_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets the predicted charge at arrival value.
         */
        CHARGE_AT_ARRIVAL_VALUE(Integer.class),

        /**
         * Sets the charge at arrival text format.
         */
        CHARGE_AT_ARRIVAL_INFO_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets the charging station provider icon.
         */
        PROVIDER_ICON(DrawableDescriptor.class),

        /**
         * Sets the charging station provider text.
         */
        PROVIDER_TEXT(StringDescriptor.class),

        /**
         * Sets the charging station open status.<br/>
         * Hours associated with the status can be modified with {@link #OPEN_CLOSE_HOUR}
         * attribute.
         */
        OPEN_STATUS(OpenStatus.class),

        /**
         * Sets the charging station open/close hour.
         */
        OPEN_CLOSE_HOUR(StringDescriptor.class),

        /**
         * Sets the charging station "open until" text.
         */
        OPEN_UNTIL_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets the charging station "opens at" text.
         */
        OPENS_AT_TEXT_FORMAT(StringDescriptor.class),

        /**
         * Sets the charging station open 24/h text.
         */
        OPEN_24H_TEXT(StringDescriptor.class),

        /**
         * Sets the charging station closed text.
         */
        CLOSED_TEXT(StringDescriptor.class);

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Stores the value type that getType returns.
         */
        private ConnectorInfoAttribute(Class<?> type) {
            valueType = type;
        }

        /**
         * Unlike the other attribute enums this field is not final, so any code with access can
         * reassign it and change what getType reports.
         */
        public Class<?> valueType;
    }
}
