package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

/**
 * The NavLinearContainer is a focusable container view without attributes of its own.
 */
public interface NavLinearContainer extends NavFocusableView<NavLinearContainer.LinearContainerAttribute> {

    /**
     * This enum has no constants, so the container model has no keys.
     */
    enum LinearContainerAttribute implements Model.Attribute {

        ;

        @Override
        public Class<?> getType() {
            // Never called for a real key, since there are none; returns null.
            return null;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }
}
