/*
 * Declares the GPS model holder, whose single GPS_STATUS key holds a GpsStatus2 value and uses an
 * empty callback configuration.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemGpsObservable extends ModelHolder<SystemGpsObservable.GpsAttribute> {

    public enum GpsAttribute implements Model.Attribute {
        GPS_STATUS(GpsStatus2.class);
        
        public final Class<?> valueType;

        GpsAttribute(Class<?> cls) {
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
     * The value type of GPS_STATUS.
     */
    public enum GpsStatus2 {
        NONE,
        STATE_OFF,
        STATE_PASSIVE_ON,
        STATE_WIFI_GSM_ON,
        STATE_GPS_ON
    }
}
