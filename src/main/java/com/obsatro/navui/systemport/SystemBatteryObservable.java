/*
 * Defines the battery model keys: the level is an Integer and the status is a BatteryStatus value,
 * and each key uses ModelConfigs.emptyConfig as its callback factory.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemBatteryObservable extends ModelHolder<SystemBatteryObservable.BatteryAttribute> {

    public enum BatteryAttribute implements Model.Attribute {
        BATTERY_LEVEL(Integer.class),
        BATTERY_STATUS(BatteryStatus.class);
        
        /**
         * Returned by getType as the value class for this key.
         */
        public final Class<?> valueType;

        BatteryAttribute(Class<?> cls) {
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
     * The value type of BATTERY_STATUS.
     */
    public enum BatteryStatus {
        NONE,
        CHARGING,
        DISCHARGING,
        NOT_CHARGING,
        BATTERY_FULL
    }
}
