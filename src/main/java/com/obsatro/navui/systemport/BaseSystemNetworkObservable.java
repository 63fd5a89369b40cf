/*
 * Declares a model holder with a single Boolean attribute, NETWORK_ACTIVE. The attribute reports
 * the value type passed to its constructor and an empty callback configuration from ModelConfigs.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface BaseSystemNetworkObservable extends ModelHolder<BaseSystemNetworkObservable.NetworkProperty> {

    enum NetworkProperty implements Model.Attribute {
        NETWORK_ACTIVE(Boolean.class);

        private final Class<?> valueType;

        private NetworkProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        /**
         * Every constant shares this empty configuration.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
