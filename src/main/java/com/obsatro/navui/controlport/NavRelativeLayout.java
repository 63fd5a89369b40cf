package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;
import app.text.ViewClickListener;

/**
 * The <code>NavRelativeLayout</code> represents a view which is used to extend Android's
 * <code>RelativeLayout</code> view to cope with model based navigation.
 */
public interface NavRelativeLayout extends Control<NavRelativeLayout.Attribute> {

    /**
     * Attributes of this relative layout
     */
    enum Attribute implements Model.Attribute {
        /**
         * Size changed listener attribute.
         */
        SIZE_CHANGED_LISTENER(ViewClickListener.class), ;

        /**
         * Type of the value for SIZE_CHANGED_LISTENER, which is a ViewClickListener.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The layout writes nothing back into the model.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Gives the model the expected value class for this key.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }
}
