package app.model;

import com.obsatro.navui.core.Model;

import o0.v.c.Intrinsics;
import o0.z.h;

/**
 * Delegate that reads a boolean attribute, with flag as the default when unset.
 */
public final class AttributeDelegate<T extends Enum<T> & Model.Attribute> {
    public final T attribute;
    public final boolean flag;

    public AttributeDelegate(T attribute, boolean flag) {
        Intrinsics.e(attribute, "attribute");
        this.attribute = attribute;
        this.flag = flag;
    }

    public final boolean getValue(Model<T> thisModel, h<?> property) {
        Intrinsics.e(thisModel, "thisModel");
        Intrinsics.e(property, "property");
        return thisModel.getBoolean(this.attribute, this.flag);
    }
}
