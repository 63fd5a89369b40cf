/*
 * Declares a model holder for wifi state with two attributes: a WifiStatus enum value and an
 * Integer signal strength. Each attribute reports its value class and an empty callback
 * configuration from ModelConfigs.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemWifiObservable extends ModelHolder<SystemWifiObservable.WifiProperty> {
    /**
     * The values stored under WIFI_STATUS; CONNECTION_PROBLEM is a third state next to plain
     * active and inactive.
     */
    enum WifiStatus {
        ACTIVE,
        INACTIVE,
        CONNECTION_PROBLEM
    }

    enum WifiProperty implements Model.Attribute {
        /**
         * Value Type: Enum {@link com.obsatro.navui.systemport.SystemWifiObservable.WifiStatus}
         */
        WIFI_STATUS(WifiStatus.class),

        /**
         * Value Type: Integer
         */
        WIFI_SIGNAL_STRENGTH(Integer.class);


        /**
         * Set from each constant, so WIFI_STATUS reports WifiStatus.class and WIFI_SIGNAL_STRENGTH
         * reports Integer.class.
         */
        private final Class<?> valueType;

        private WifiProperty(Class<?> valueType) {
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
