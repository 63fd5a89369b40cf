package com.obsatro.navui.systemport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.settings.ModelHolder;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Model holder exposing the power-save mode flag.
 */
public interface SystemPowerManagerObservable extends ModelHolder<SystemPowerManagerObservable.PowerManagerAttribute> {

    public enum PowerManagerAttribute implements Model.Attribute {
        /**
         * The type is held as a Kotlin class for the primitive boolean.
         */
        POWER_SAVE_MODE(Reflection.getOrCreateKotlinClass(Boolean.TYPE));
        
        public final KClass<?> valueClass;

        PowerManagerAttribute(KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override // com.obsatro.navui.core.Model.Attribute
        public Class<?> getType() {
            // Converts the Kotlin class to its Java object type, which for Boolean.TYPE is Boolean,
            // the class that the model's values are checked against.
            return JvmClassMappingKt.getJavaObjectType(this.valueClass);
        }

        @Override // com.obsatro.navui.core.Model.Attribute
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
