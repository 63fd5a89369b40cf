/*
 * Kotlin property delegate that reads one boolean attribute from a Model and uses a fixed
 * fallback.
 */
package app.model;

import com.obsatro.navui.core.Model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class AttributeDelegate<T extends Enum<T> & Model.Attribute> {
    public final T attribute;
    public final boolean flag;

    public AttributeDelegate(T attribute, boolean flag) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        this.attribute = attribute;
        this.flag = flag;
    }

    /**
     * Runs on each property read and returns the model's getBoolean result, with flag passed as
     * the default value.
     */
    public final boolean getValue(Model<T> thisModel, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisModel, "thisModel");
        Intrinsics.checkNotNullParameter(property, "property");
        return thisModel.getBoolean(this.attribute, this.flag);
    }
}
