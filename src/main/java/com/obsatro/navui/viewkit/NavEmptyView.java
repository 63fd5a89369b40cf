package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

/**
 * Provides an empty view.
 */
public interface NavEmptyView extends NavView<NavEmptyView.EmptyViewProperty> {
    /**
     * Has no constants, so no value can be stored; the field and constructor exist only to satisfy
     * the Property pattern.
     */
    enum EmptyViewProperty implements Model.Property {
        // no properties
        ;

        private final Class<?> valueType;

        private EmptyViewProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getValueType() {
            return this.valueType;
        }
    }
}
