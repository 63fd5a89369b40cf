package com.obsatro.navui.controlport;

import android.content.Context;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;
import app.text.quantity.QuantityDescriptor;

/**
 * Widget showing a number with its corresponding unit, generally called the 'quantity'.
 */
public interface NavQuantity extends Control<NavQuantity.Attribute> {
    /**
     * Attributes of the NavQuantity
     */
    enum Attribute implements Model.Attribute {
        /**
         * The value displayed by the quantity.
         *
         * @deprecated use {@link #QUANTITY} instead.
         */
        @Deprecated
        VALUE(String.class),
        /**
         * The unit displayed by the quantity.
         *
         * @deprecated use {@link #QUANTITY} instead.
         */
        @Deprecated
        UNIT(String.class),
        /**
         * Describes the quantity displayed with a value and unit.
         */
        QUANTITY(QuantityDescriptor.class), ;

        /**
         * Value class for the key; VALUE and UNIT are deprecated Strings, QUANTITY carries both as
         * one descriptor.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The quantity writes nothing back into the model.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Lets the model distinguish the String keys from the QuantityDescriptor key.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

    /**
     * Test whether the value text field of the quantity widget is visible.
     *
     * @return true if text field is visible
     */
    boolean isValueVisible();

    /**
     * Test whether the unit text field of the quantity widget is visible.
     *
     * @return true if unit text field is visible
     */
    boolean isUnitVisible();

    /**
     * Set the text size of text value text field of the quantity widget.
     *
     * @param type the unit of the size.
     * @param value New size of the text.
     */
    void setValueTextSize(int type, float value);

    /**
     * Sets the text color, size, style for the value fields.
     *
     * @param context used for getting displayMetrics
     * @param resId id for a text appearance in style.
     */
    void setValueTextAppearance(Context context, int resId);

    /**
     * Return the text color of the unit textview
     *
     * @return the unit color
     */
    int getUnitTextColor();

    /**
     * Return the text displayed by the value textview
     *
     * @return Value textview text
     */
    CharSequence getValueText();

    /**
     * Return the text color of the value textview
     *
     * @return The value color
     */
    int getValueTextColor();

    /**
     * Set the maximum number of lines to show in the text fields of the quantity widget.
     *
     * @param lines number of lines
     */
    void setMaxLines(int lines);

    /**
     * Set the text size of the unit text field of the quantity widget to a percentage of the value
     * text size.
     *
     * @param percentage a number between 0.0 and 1.0
     */
    void setUnitPercentageSize(float percentage);

    /**
     * Sets a new color to the unit field.
     *
     * @param color the new unit color
     */
    void setUnitTextColor(int color);

    /**
     * Sets a new color to the value field.
     *
     * @param color the new value color
     */
    void setValueTextColor(int color);

    /**
     * Sets the text color, size, style for the unit field.
     *
     * @param context used for getting displayMetrics
     * @param resId id for a text appearance in style.
     */
    void setUnitTextAppearance(Context context, int resId);
}
