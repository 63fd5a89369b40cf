/*
 * Declares a view wrapper whose attribute enum has no constants, so the view exposes no model
 * properties. The constructor, the type getter and the empty callback configuration keep the same
 * shape as the other attribute enums.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Provides an empty view.
 */
public interface NavEmptyView extends ViewWrapper<NavEmptyView.EmptyViewProperty> {
    enum EmptyViewProperty implements Model.Attribute {
        // no properties
        ;

        private final Class<?> valueType;

        /**
         * Never called, since the enum has no constants.
         */
        private EmptyViewProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
