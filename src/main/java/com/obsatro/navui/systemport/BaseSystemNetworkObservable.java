package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

/**
 * Single-property observable; the model holds a Boolean under NETWORK_ACTIVE.
 */
public interface BaseSystemNetworkObservable extends Observable<BaseSystemNetworkObservable.NetworkProperty> {

    /**
     * Each constant carries the class of the value stored under it in the model.
     */
    enum NetworkProperty implements Model.Property {
        NETWORK_ACTIVE(Boolean.class);

        private final Class<?> valueType;

        private NetworkProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getValueType() {
            return this.valueType;
        }
    }
}
