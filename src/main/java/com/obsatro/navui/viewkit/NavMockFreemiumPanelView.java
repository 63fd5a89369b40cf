/*
 * Declares a hidden view wrapper with one String attribute, WHAT_DO_WE_NEED_HERE. Like the other
 * attribute enums, it reports the value type passed to its constructor and an empty callback
 * configuration.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * @hide
 */
public interface NavMockFreemiumPanelView extends ViewWrapper<NavMockFreemiumPanelView.FreemiumPanelProperty> {

    enum FreemiumPanelProperty implements Model.Attribute {
        WHAT_DO_WE_NEED_HERE(String.class);

        private final Class<?> valueType;

        private FreemiumPanelProperty(final Class<?> valueType) {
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
