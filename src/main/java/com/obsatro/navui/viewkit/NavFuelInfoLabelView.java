package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

/**
 * Fuel info label interface.
 * <p>
 * The label is built of a fuel icon, name and price.
 */
public interface NavFuelInfoLabelView extends ViewWrapper<NavFuelInfoLabelView.FuelInfoLabelAttribute> {
    /**
     * Returns the state of the view.
     *
     * @return state
     */
    boolean isLabelVisible();

    /**
     * This interface defines the attributes used to configure the view.
     * 
     */
    public enum FuelInfoLabelAttribute implements Model.Attribute {

        /**
         * Sets the fuel item icon image.
         */
        FUEL_ICON(DrawableDescriptor.class),

        /**
         * Sets the fuel item name text.
         */
        FUEL_NAME(StringDescriptor.class),

        /**
         * Sets the fuel item price text.
         */
        FUEL_PRICE(String.class);

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * Name and icon take descriptors, but the price is a plain String.
         */
        private FuelInfoLabelAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        public final Class<?> valueType;
    }
}
