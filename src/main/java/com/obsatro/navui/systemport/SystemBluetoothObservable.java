/*
 * Defines the Bluetooth model keys, each typed by its own enum and given an empty callback
 * configuration from ModelConfigs.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemBluetoothObservable extends ModelHolder<SystemBluetoothObservable.BluetoothAttribute> {

    public enum BluetoothAttribute implements Model.Attribute {
        /**
         * The connection state and the discovery state are separate keys, so a value can be set
         * for either one without touching the other.
         */
        BLUETOOTH_STATE(BluetoothState.class),
        BLUETOOTH_SEEKING_STATE(BluetoothSeekingState.class);
        
        public final Class<?> valueType;

        BluetoothAttribute(Class<?> cls) {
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

    /**
     * The value type of BLUETOOTH_SEEKING_STATE, which has only two values: OFF and DISCOVERING.
     */
    public enum BluetoothSeekingState {
        OFF,
        DISCOVERING
    }

    public enum BluetoothState {
        OFF,
        IDLE,
        IDLE_PAIRED,
        PAIRING,
        CONNECTING,
        CONNECTED
    }
}
