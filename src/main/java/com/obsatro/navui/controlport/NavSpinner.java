package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;

/**
 * A spinner control.
 */
public interface NavSpinner extends Control<NavSpinner.Attribute> {

    /**
     * Attributes of the view spinner; it has none.
     */
    enum Attribute implements Model.Attribute { ;

        /**
         * The enum has no constants, so this method is never called on an instance.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Returns null; with no constants there is no value type to report.
         */
        @Override
        public Class<?> getType() {
            return null;
        }
    }
}
