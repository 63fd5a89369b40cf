package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;
import app.text.ViewClickListener;

/**
 * The <code>NavLinearlayout</code> represents a view which is used to extend Android's
 * <code>LinearLayout</code> view to cope with model based navigation.
 */
public interface NavLinearLayout extends Control<NavLinearLayout.Attribute> {

    /**
     * Attributes of this linear layout
     */
    enum Attribute implements Model.Attribute {
        /**
         * The size changed listener.
         */
        SIZE_CHANGED_LISTENER(ViewClickListener.class), ;

        /**
         * Type of the value held under the attribute; for SIZE_CHANGED_LISTENER this is
         * ViewClickListener, not a size type.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The layout writes nothing back into the model, so the empty configuration is used.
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
