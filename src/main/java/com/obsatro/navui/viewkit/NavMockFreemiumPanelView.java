package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

/**
 * @hide
 */
public interface NavMockFreemiumPanelView extends NavView<NavMockFreemiumPanelView.FreemiumPanelProperty> {

    /**
     * Single String property; the view declares no other properties.
     */
    enum FreemiumPanelProperty implements Model.Property {
        WHAT_DO_WE_NEED_HERE(String.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private FreemiumPanelProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getValueType() {
            return this.valueType;
        }
    }
}
