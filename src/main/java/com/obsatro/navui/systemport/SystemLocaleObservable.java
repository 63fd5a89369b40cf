/*
 * Declares the locale model holder, with one LOCALE key and an empty callback configuration.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemLocaleObservable extends ModelHolder<SystemLocaleObservable.LocaleAttribute> {

    public enum LocaleAttribute implements Model.Attribute {
        /**
         * The locale is stored as a String, not as a java.util.Locale.
         */
        LOCALE(String.class);
        
        public final Class<?> valueType;

        LocaleAttribute(Class<?> cls) {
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
