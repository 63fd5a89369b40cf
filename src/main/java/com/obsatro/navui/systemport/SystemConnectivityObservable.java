/*
 * Declares a connectivity model holder with one Boolean key, CONNECTED, that uses an empty
 * callback configuration.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

/**
 * Deprecated; SystemNetworkObservable also models connection state, through
 * NETWORK_CONNECTION_STATUS.
 */
@Deprecated
public interface SystemConnectivityObservable extends ModelHolder<SystemConnectivityObservable.ConnectivityAttribute> {

    public enum ConnectivityAttribute implements Model.Attribute {
        CONNECTED(Boolean.class);
        
        public final Class<?> valueType;

        ConnectivityAttribute(Class<?> cls) {
            this.valueType = cls;
        }

        @Override // com.obsatro.navui.core.Model.Attribute
        public Class<?> getType() {
            return this.valueType;
        }

        @Override // com.obsatro.navui.core.Model.Attribute
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
