/*
 * Declares a single clock model key, TIME_CHANGE, whose value is a Long, with a callback factory
 * from ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemClockObservable extends ModelHolder<SystemClockObservable.ClockAttribute> {

    public enum ClockAttribute implements Model.Attribute {
        TIME_CHANGE(Long.class);
        
        /**
         * Returned by getType; for TIME_CHANGE it is Long.class.
         */
        public final Class<?> valueType;

        ClockAttribute(Class<?> cls) {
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
