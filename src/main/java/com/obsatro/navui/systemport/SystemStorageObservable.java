/*
 * Declares the storage model holder, whose only key holds a StorageStatus value and gets its
 * callback factory from ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

public interface SystemStorageObservable extends ModelHolder<SystemStorageObservable.StorageAttribute> {

    public enum StorageAttribute implements Model.Attribute {
        STORAGE_STATUS(StorageStatus.class);
        
        public final Class<?> valueType;

        StorageAttribute(Class<?> cls) {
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
     * The value type of STORAGE_STATUS.
     */
    public enum StorageStatus {
        UNAVAILABLE,
        OK,
        LOW,
        NONE
    }
}
