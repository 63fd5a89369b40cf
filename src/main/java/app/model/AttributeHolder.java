package app.model;

import com.obsatro.navui.core.Model;

import o0.v.c.Intrinsics;

/**
 * Holds a single non-null attribute.
 */
public final class AttributeHolder<T extends Enum<T> & Model.Attribute> {
    public final T attribute;

    public AttributeHolder(T attribute) {
        Intrinsics.e(attribute, "attribute");
        this.attribute = attribute;
    }
}
