/*
 * Holds one model attribute enum constant; the constructor rejects null with Kotlin's null check.
 */
package app.model;

import com.obsatro.navui.core.Model;

import kotlin.jvm.internal.Intrinsics;

public final class AttributeHolder<T extends Enum<T> & Model.Attribute> {
    public final T attribute;

    public AttributeHolder(T attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        this.attribute = attribute;
    }
}
