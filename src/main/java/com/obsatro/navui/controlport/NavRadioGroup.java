package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.CheckedChangeListener;
import app.text.Control;

/**
 * A radio group, organises radio buttons.
 */
public interface NavRadioGroup extends Control<NavRadioGroup.Attribute> {

    /**
     * Attributes of the view radio group.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Set the items for the radio group.
         */
        ITEMS(String[].class),
        /**
         * Set the item descriptions.
         */
        ITEM_DESCRIPTIONS(String[].class),
        /**
         * Set the current selected item.
         */
        CURRENT_ITEM(Integer.class),
        /**
         * The listener callback, to retrieve the selected radio button.
         */
        CHECKED_CHANGE_LISTENER(CheckedChangeListener.class), ;

        /**
         * Value class for the key; ITEMS and ITEM_DESCRIPTIONS are String arrays, CURRENT_ITEM an
         * Integer.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The group binds no callback, so selection changes are not written back to CURRENT_ITEM
         * here.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Reports the expected value class for the key.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }
}
