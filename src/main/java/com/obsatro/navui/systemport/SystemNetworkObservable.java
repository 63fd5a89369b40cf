/*
 * Defines the network model keys and their enum value types, plus isWifiActive.
 * StockSystemNetworkObservableDelegate implements this by writing the connection status, network
 * type, Wi-Fi status and signal strength into its model.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemNetworkObservable extends ModelHolder<SystemNetworkObservable.NetworkAttribute> {

    public enum NetworkAttribute implements Model.Attribute {
        NETWORK_CONNECTION_STATUS(NetworkConnectionStatus.class),
        NETWORK_TYPE(NetworkType.class),
        WIFI_STATUS(WifiStatus.class),
        /**
         * Holds an Integer; the stock delegate writes a level from 0 to 4 here.
         */
        WIFI_SIGNAL_STRENGTH(Integer.class);
        
        public final Class<?> valueType;

        NetworkAttribute(Class<?> cls) {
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

    public enum NetworkConnectionStatus {
        DISCONNECTED,
        CONNECTED
    }

    public enum NetworkType {
        WIFI,
        MOBILE,
        MOBILE_ROAMING,
        NONE
    }

    /**
     * The stock delegate answers this from WIFI_STATUS.
     */
    boolean isWifiActive();

    public enum WifiStatus {
        ACTIVE,
        INACTIVE
    }
}
