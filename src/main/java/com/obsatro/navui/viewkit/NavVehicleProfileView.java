/*
 * Declares the contract for a vehicle profile settings view. VehicleProfileAttributes keys cover
 * selector rows (vehicle type, engine composition, fuel type, connectors, preferred engine type,
 * hazmat, profile importer), each with label text and a click listener and often a visibility key.
 * For each of twenty numeric entries, from length to minimum charge at a charging stop, there is
 * an input-text key, a cursor-position key, an initial value, a Float maximum and a
 * changed-by-user flag. Labels are sometimes shared between entries. Screen-wide flags, a button
 * bar and input actions complete the set, and the interface adds refreshProfile while also
 * extending DefaultViewProvider.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.text.ClickListener;
import app.text.IntValueListener;

import java.util.List;

/**
 * This view is used to set and display vehicle profile setting to user.
 * 
 */
public interface NavVehicleProfileView extends ViewWrapper<NavVehicleProfileView.VehicleProfileAttributes>, DefaultViewProvider
{
    enum VehicleProfileAttributes implements Model.Attribute
    {
        /**
         * TITLE and the setting-label keys are CharSequence, while the selected-value labels
         * beside them, such as VEHICLE_TYPE_LABEL_TEXT, are StringDescriptor.
         */
        TITLE(CharSequence.class),

        VEHICLE_TYPE_SETTING_LABEL_TEXT(CharSequence.class),
        VEHICLE_TYPE_LABEL_TEXT(StringDescriptor.class),
        VEHICLE_TYPE_CLICK_LISTENER(ClickListener.class),

        ENGINE_COMPOSITION_SETTINGS_LABEL_TEXT(CharSequence.class),
        ENGINE_COMPOSITION_LABEL_TEXT(StringDescriptor.class),
        ENGINE_COMPOSITION_CLICK_LISTENER(ClickListener.class),

        FUEL_TYPE_SETTINGS_LABEL_TEXT(CharSequence.class),
        FUEL_TYPE_LABEL_TEXT(StringDescriptor.class),
        /**
         * Some selector labels use a Visibility2 value for visibility rather than a Boolean,
         * unlike the screen-wide *_VISIBLE flags further down.
         */
        FUEL_TYPE_LABEL_VISIBILITY(Visibility2.class),
        FUEL_TYPE_CLICK_LISTENER(ClickListener.class),

        CONNECTOR_TYPE_SETTINGS_LABEL_TEXT(CharSequence.class),
        /**
         * The connector group has two rows, connector type and suitable charging connectors, and
         * each row has its own label, click listener and Visibility2 key.
         */
        SUITABLE_CHARGING_CONNECTORS_SETTINGS_LABEL_TEXT(CharSequence.class),
        CONNECTOR_TYPE_LABEL_TEXT(StringDescriptor.class),
        CONNECTOR_TYPE_LABEL_VISIBILITY(Visibility2.class),
        CONNECTOR_TYPE_CLICK_LISTENER(ClickListener.class),
        SUITABLE_CHARGING_CONNECTORS_CLICK_LISTENER(ClickListener.class),
        SUITABLE_CHARGING_CONNECTORS_LABEL_TEXT(StringDescriptor.class),
        SUITABLE_CHARGING_CONNECTORS_LABEL_VISIBILITY(Visibility2.class),

        PREFERRED_ENGINE_TYPE_SETTINGS_LABEL_TEXT(CharSequence.class),
        PREFERRED_ENGINE_TYPE_LABEL_TEXT(StringDescriptor.class),
        PREFERRED_ENGINE_TYPE_CLICK_LISTENER(ClickListener.class),
        /**
         * A Boolean enable flag for the engine composition container, separate from that
         * container's Visibility2 key, ENGINE_COMPOSITION_CONTAINER_VISIBILITY, further down.
         */
        ENGINE_COMPOSITION_CONTAINER_ENABLED(Boolean.class),

        /**
         * These are combined captions: one label serves length, width and height, and one serves
         * weight and axle weight, while each of those has its own input key below.
         */
        LENGTH_WIDTH_HEIGHT_LABEL_TEXT(CharSequence.class),
        WEIGHT_AXLE_WEIGHT_LABEL_TEXT(CharSequence.class),
        MAX_SPEED_LABEL_TEXT(CharSequence.class),
        REMAINING_RANGE_LABEL_TEXT(CharSequence.class),
        UPHILL_SLOPE_MODIFIER_LABEL_TEXT(CharSequence.class),
        DOWNHILL_SLOPE_MODIFIER_LABEL_TEXT(CharSequence.class),
        ACCELERATION_EFFICIENCY_LABEL_TEXT(CharSequence.class),
        DECELERATION_EFFICIENCY_LABEL_TEXT(CharSequence.class),
        UPHILL_EFFICIENCY_LABEL_TEXT(CharSequence.class),
        DOWNHILL_EFFICIENCY_LABEL_TEXT(CharSequence.class),
        /**
         * One caption covers both constant speed and constant consumption. These have separate
         * input, initial and maximum keys and share CONSTANT_SPEED_CONSUMPTION_CLICK_LISTENER.
         */
        CONSTANT_SPEED_CONSUMPTION_LABEL_TEXT(CharSequence.class),
        CURRENT_CHARGE_LABEL_TEXT(CharSequence.class),
        MAX_CHARGE_LABEL_TEXT(CharSequence.class),
        AUXILIARY_POWER_LABEL_TEXT(CharSequence.class),
        MIN_CHARGE_AT_DESTINATION_LABEL_TEXT(CharSequence.class),
        MIN_CHARGE_AT_CHARGING_STOP_LABEL_TEXT(CharSequence.class),

        CHARGING_MODES_LABEL_TEXT(CharSequence.class),

        /**
         * These keys hold the current text of each numeric input as CharSequence, while the
         * INITIAL_ keys further down carry separate starting values for the same inputs.
         */
        LENGTH_INPUT_TEXT(CharSequence.class),
        HEIGHT_INPUT_TEXT(CharSequence.class),
        WIDTH_INPUT_TEXT(CharSequence.class),
        WEIGHT_INPUT_TEXT(CharSequence.class),
        AXLE_WEIGHT_INPUT_TEXT(CharSequence.class),
        MAX_SPEED_INPUT_TEXT(CharSequence.class),
        REMAINING_RANGE_INPUT_TEXT(CharSequence.class),
        UPHILL_SLOPE_MODIFIER_INPUT_TEXT(CharSequence.class),
        DOWNHILL_SLOPE_MODIFIER_INPUT_TEXT(CharSequence.class),
        ACCELERATION_EFFICIENCY_INPUT_TEXT(CharSequence.class),
        DECELERATION_EFFICIENCY_INPUT_TEXT(CharSequence.class),
        UPHILL_EFFICIENCY_INPUT_TEXT(CharSequence.class),
        DOWNHILL_EFFICIENCY_INPUT_TEXT(CharSequence.class),
        CONSTANT_SPEED_INPUT_TEXT(CharSequence.class),
        CONSTANT_CONSUMPTION_INPUT_TEXT(CharSequence.class),
        /**
         * In this block only the constant speed/consumption pair and charging modes have click
         * listeners, and the other numeric inputs have none.
         */
        CONSTANT_SPEED_CONSUMPTION_CLICK_LISTENER(ClickListener.class),
        CURRENT_CHARGE_INPUT_TEXT(CharSequence.class),
        MAX_CHARGE_INPUT_TEXT(CharSequence.class),
        AUXILIARY_POWER_INPUT_TEXT(CharSequence.class),
        MIN_CHARGE_AT_DESTINATION_INPUT_TEXT(CharSequence.class),
        MIN_CHARGE_AT_CHARGING_STOP_INPUT_TEXT(CharSequence.class),
        CHARGING_MODES_CLICK_LISTENER(ClickListener.class),
        /**
         * The _FILTERED keys form one group: a shared selected flag, one cursor position per
         * input, and a single ValidationState in INPUT_MODE_FILTERED shared by all the inputs.
         */
        INPUT_TEXT_SELECTED_FILTERED(Boolean.class),

        /**
         * Cursor positions are Integer, and they follow a different order from the input keys
         * above: width comes before height here, where the inputs list height first.
         */
        CURSOR_POSITION_LENGTH_FILTERED(Integer.class),
        CURSOR_POSITION_WIDTH_FILTERED(Integer.class),
        CURSOR_POSITION_HEIGHT_FILTERED(Integer.class),
        CURSOR_POSITION_WEIGHT_FILTERED(Integer.class),
        CURSOR_POSITION_AXLE_WEIGHT_FILTERED(Integer.class),
        CURSOR_POSITION_MAX_SPEED_FILTERED(Integer.class),
        CURSOR_POSITION_REMAINING_RANGE_FILTERED(Integer.class),
        CURSOR_POSITION_UPHILL_SLOPE_MODIFIER_FILTERED(Integer.class),
        CURSOR_POSITION_DOWNHILL_SLOPE_MODIFIER_FILTERED(Integer.class),
        CURSOR_POSITION_ACCELERATION_EFFICIENCY_FILTERED(Integer.class),
        CURSOR_POSITION_DECELERATION_EFFICIENCY_FILTERED(Integer.class),
        CURSOR_POSITION_UPHILL_EFFICIENCY_FILTERED(Integer.class),
        CURSOR_POSITION_DOWNHILL_EFFICIENCY_FILTERED(Integer.class),
        CURSOR_POSITION_CONSTANT_SPEED_FILTERED(Integer.class),
        CURSOR_POSITION_CONSTANT_CONSUMPTION_FILTERED(Integer.class),
        CURSOR_POSITION_CURRENT_CHARGE_FILTERED(Integer.class),
        CURSOR_POSITION_MAX_CHARGE_FILTERED(Integer.class),
        CURSOR_POSITION_AUXILIARY_POWER_FILTERED(Integer.class),
        CURSOR_POSITION_MIN_CHARGE_AT_DESTINATION_FILTERED(Integer.class),
        CURSOR_POSITION_MIN_CHARGE_AT_CHARGING_STOP_FILTERED(Integer.class),
        /**
         * Charging modes has a cursor position, an initial value and a maximum, but no INPUT_TEXT
         * key.
         */
        CURSOR_POSITION_CHARGING_MODES_FILTERED(Integer.class),
        INPUT_MODE_FILTERED(NavInputField.ValidationState.class),

        /**
         * The INITIAL_ values are CharSequence like the inputs, one for each numeric input plus
         * charging modes.
         */
        INITIAL_LENGTH(CharSequence.class),
        INITIAL_HEIGHT(CharSequence.class),
        INITIAL_WIDTH(CharSequence.class),
        INITIAL_WEIGHT(CharSequence.class),
        INITIAL_AXLE_WEIGHT(CharSequence.class),
        INITIAL_MAX_SPEED(CharSequence.class),
        INITIAL_REMAINING_RANGE(CharSequence.class),
        INITIAL_UPHILL_SLOPE_MODIFIER(CharSequence.class),
        INITIAL_DOWNHILL_SLOPE_MODIFIER(CharSequence.class),
        INITIAL_ACCELERATION_EFFICIENCY(CharSequence.class),
        INITIAL_DECELERATION_EFFICIENCY(CharSequence.class),
        INITIAL_UPHILL_EFFICIENCY(CharSequence.class),
        INITIAL_DOWNHILL_EFFICIENCY(CharSequence.class),
        INITIAL_CONSTANT_SPEED(CharSequence.class),
        INITIAL_CONSTANT_CONSUMPTION(CharSequence.class),
        INITIAL_CURRENT_CHARGE(CharSequence.class),
        INITIAL_MAX_CHARGE(CharSequence.class),
        INITIAL_AUXILIARY_POWER(CharSequence.class),
        INITIAL_MIN_CHARGE_AT_DESTINATION(CharSequence.class),
        INITIAL_MIN_CHARGE_AT_CHARGING_STOP(CharSequence.class),
        INITIAL_CHARGING_MODES(CharSequence.class),

        /**
         * These are the upper bounds as Float, one per numeric input, so MAX_MAX_SPEED and
         * MAX_MAX_CHARGE bound the max-speed and max-charge inputs. The slope modifiers come
         * before remaining range here, unlike the input order.
         */
        MAX_LENGTH(Float.class),
        MAX_HEIGHT(Float.class),
        MAX_WIDTH(Float.class),
        MAX_WEIGHT(Float.class),
        MAX_AXLE_WEIGHT(Float.class),
        MAX_MAX_SPEED(Float.class),
        MAX_UPHILL_SLOPE_MODIFIER(Float.class),
        MAX_DOWNHILL_SLOPE_MODIFIER(Float.class),
        MAX_REMAINING_RANGE(Float.class),
        MAX_ACCELERATION_EFFICIENCY(Float.class),
        MAX_DECELERATION_EFFICIENCY(Float.class),
        MAX_UPHILL_EFFICIENCY(Float.class),
        MAX_DOWNHILL_EFFICIENCY(Float.class),
        MAX_CONSTANT_SPEED(Float.class),
        MAX_CONSTANT_CONSUMPTION(Float.class),
        MAX_CURRENT_CHARGE(Float.class),
        MAX_MAX_CHARGE(Float.class),
        MAX_AUXILIARY_POWER(Float.class),
        MAX_MIN_CHARGE_AT_DESTINATION(Float.class),
        MAX_MIN_CHARGE_AT_CHARGING_STOP(Float.class),
        /**
         * Unlike the twenty bounds above it, the charging-modes maximum is CharSequence rather
         * than Float.
         */
        MAX_CHARGING_MODES(CharSequence.class),

        /**
         * The hazmat row carries a no-hazmat label and a cargo-preview label, and each has its own
         * Boolean visibility flag.
         */
        HAZMAT_SETTING_LABEL_TEXT(CharSequence.class),
        NO_HAZMAT_LABEL_TEXT(CharSequence.class),
        NO_HAZMAT_LABEL_VISIBLE(Boolean.class),
        HAZMAT_CLICK_LISTENER(ClickListener.class),
        CARGO_PREVIEW_LABEL_TEXT(CharSequence.class),
        CARGO_PREVIEW_LABEL_VISIBLE(Boolean.class),

        /**
         * These are the screen-wide keys: the UI lock, keyboard visibility and a Boolean
         * visibility per section, then Visibility2 values for three containers.
         */
        UI_LOCKED(Boolean.class),
        KEYBOARD_VISIBLE(Boolean.class),
        VEHICLE_TYPE_VISIBLE(Boolean.class),
        HAZMAT_VISIBLE(Boolean.class),
        DIMENSIONS_VISIBLE(Boolean.class),
        MAX_SPEED_VISIBLE(Boolean.class),
        REMAINING_RANGE_VISIBLE(Boolean.class),
        EV_COMPONENTS_VISIBLE(Boolean.class),
        EV_COMPLEX_MODEL_PARAMETERS_VISIBLE(Boolean.class),
        ENGINE_COMPOSITION_CONTAINER_VISIBILITY(Visibility2.class),
        FUEL_TYPE_CONTAINER_VISIBILITY(Visibility2.class),
        PREFERRED_ENGINE_TYPE_CONTAINER_VISIBILITY(Visibility2.class),

        /**
         * NavInputField.InputAction values, one for the dimension inputs and one for the weight
         * inputs.
         */
        INPUT_ACTION_DIMENSION(NavInputField.InputAction.class),
        INPUT_ACTION_WEIGHT(NavInputField.InputAction.class),

        /**
         * This key uses the raw List class, so getType reports only List and not the element type.
         * Clicks on the bar arrive through an IntValueListener.
         */
        BUTTON_BAR_DIRECTIVE_LIST(List.class),
        BUTTON_BAR_CLICK_LISTENER(IntValueListener.class),
        BUTTON_BAR_VISIBLE(Boolean.class),

        USE_US_INPUT(Boolean.class),

        /**
         * There is one changed-by-user flag for each of the twenty numeric inputs, held apart from
         * the input text, and charging modes has none.
         */
        VEHICLE_PROFILE_LENGTH_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_WIDTH_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_HEIGHT_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_WEIGHT_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_AXLE_WEIGHT_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_MAX_SPEED_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_REMAINING_RANGE_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_UPHILL_SLOPE_MODIFIER_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_DOWNHILL_SLOPE_MODIFIER_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_ACCELERATION_EFFICIENCY_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_DECELERATION_EFFICIENCY_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_UPHILL_EFFICIENCY_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_DOWNHILL_EFFICIENCY_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_CONSTANT_SPEED_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_CONSTANT_CONSUMPTION_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_CURRENT_CHARGE_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_MAX_CHARGE_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_AUXILIARY_POWER_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_MIN_CHARGE_AT_DESTINATION_CHANGED_BY_USER(Boolean.class),
        VEHICLE_PROFILE_MIN_CHARGE_AT_CHARGING_STOP_CHANGED_BY_USER(Boolean.class),

        /**
         * Of all the selector rows, only the profile importer's setting label is StringDescriptor
         * rather than CharSequence, and its container visibility is a Visibility2.
         */
        VEHICLE_PROFILE_IMPORTER_SETTINGS_LABEL_TEXT(StringDescriptor.class),
        VEHICLE_PROFILE_IMPORTER_LABEL_TEXT(StringDescriptor.class),
        VEHICLE_PROFILE_IMPORTER_CLICK_LISTENER(ClickListener.class),
        VEHICLE_PROFILE_IMPORTER_CONTAINER_VISIBILITY(Visibility2.class),
        /**
         * The trailing comma after the last constant is legal Java, and the lone semicolon ends
         * the constant list.
         */
        ;

        /**
         * Set once by the constructor and returned unchanged by getType.
         */
        public final Class<?> valueClass;

        private VehicleProfileAttributes(Class<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType()
        {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // Each constant passes itself to ModelConfigs.emptyConfig, as in the other views.
            return ModelConfigs.<VehicleProfileAttributes>emptyConfig(this);
        }
    }

    /**
     * This is the one method beyond the attribute model and DefaultViewProvider, and it takes no
     * arguments and returns nothing.
     */
    void refreshProfile();

}
