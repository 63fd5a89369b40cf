/*
 * Declares the external storage model holder, whose only key holds an ExternalStorageStatus value
 * and uses ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemExternalStorageObservable extends ModelHolder<SystemExternalStorageObservable.ExternalStorageAttribute> {

    public enum ExternalStorageAttribute implements Model.Attribute {
        EXTERNAL_STORAGE_STATUS(ExternalStorageStatus.class);
        
        public final Class<?> valueType;

        ExternalStorageAttribute(Class<?> cls) {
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
     * The value type of EXTERNAL_STORAGE_STATUS; AVAILABLE_BUT_SLOW is a status separate from
     * AVAILABLE and NOT_AVAILABLE.
     */
    public enum ExternalStorageStatus {
        AVAILABLE,
        AVAILABLE_BUT_SLOW,
        NOT_AVAILABLE
    }
}
