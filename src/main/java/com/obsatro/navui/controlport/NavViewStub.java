package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;

/**
 * A <code>ViewStub</code> is a lightweight <code>View</code> which inflates the corresponding
 * resource layout.
 */
public interface NavViewStub extends Control<NavViewStub.Attribute> {

    /**
     * Attributes of the view stubs.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The layout resource to inflate.
         */
        RES_LAYOUT(Integer.class), ;

        /**
         * Value class for RES_LAYOUT, a layout resource identifier as an Integer.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The stub writes nothing back into the model.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Reports Integer as the value class for the layout resource key.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }


}
