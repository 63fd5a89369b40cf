/*
 * Declares the model holder for the device's last approximate location, with a single attribute
 * key, LAST_LOCATION, whose value type is GeoPoint.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.core.GeoPoint;
import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemApproximateLocationObservable extends ModelHolder<SystemApproximateLocationObservable.ApproximateLocationAttribute> {
    /**
     * Set through initStartValue, which always returns 0.
     */
    public static final int startValue = initStartValue();

    static int initStartValue() {
        return 0;
    }

    /**
     * Each key carries the class of the value it holds, returned by getType, and gets its callback
     * factory from ModelConfigs.emptyConfig.
     */
    public enum ApproximateLocationAttribute implements Model.Attribute {
        LAST_LOCATION(GeoPoint.class);
        
        public final Class<?> valueType;

        ApproximateLocationAttribute(Class<?> cls) {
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
