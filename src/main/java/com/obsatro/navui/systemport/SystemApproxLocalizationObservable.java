/*
 * Declares a model holder with one attribute, LAST_LOCATION, whose value type is
 * android.location.Location. Like the other attribute enums, it returns that class from getType()
 * and an empty callback configuration from ModelConfigs.
 */
package com.obsatro.navui.systemport;

import android.location.Location;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemApproxLocalizationObservable extends ModelHolder<SystemApproxLocalizationObservable.LocalizationProperty> {

    enum LocalizationProperty implements Model.Attribute {
        LAST_LOCATION(Location.class);

        private final Class<?> valueType;

        private LocalizationProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
