/*
 * Model attribute key whose value type is DisabledDriveClickListener, with getType turning the
 * paired KClass into its Java object type.
 */
package app.map.listener2;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

import kotlin.jvm.internal.Reflection;

public enum DisabledDriveClickKey implements Model.Attribute {
    ON_DISABLED_DRIVE_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(DisabledDriveClickListener.class));

    public final kotlin.reflect.KClass<?> keyClass;

    DisabledDriveClickKey(kotlin.reflect.KClass<?> keyClass) {

        this.keyClass = keyClass;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }

    @Override
    public Class<?> getType() {
        // getJavaObjectType gives the boxed class for primitives; for this interface type it
        // returns the interface itself.
        return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(this.keyClass);
    }

    @FunctionalInterface
    public interface DisabledDriveClickListener extends Model.Callback2 {
        void onDisabledDriveClick();
    }
}
