/*
 * Immutable value holding a fuel's display name, a full and a short price string, and an optional
 * icon. Equality, hashing and the text form cover all four.
 */
package app.navview;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

/**
 * Prices are plain strings, so equality compares formatted text: "1.99" and "1.990" count as
 * different.
 */
public final class FuelInfo {
    public final DrawableDescriptor icon;
    public final StringDescriptor name;
    public final String price;
    public final String shortPrice;

    /**
     * The icon argument is kept as given and may be null.
     */
    public FuelInfo(StringDescriptor name, String price, String shortPrice, DrawableDescriptor icon) {
        this.name = name;
        this.price = price;
        this.shortPrice = shortPrice;
        // the icon argument is kept
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FuelInfo) {
                FuelInfo other = (FuelInfo) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so
                // any field may be null here.
                if (Intrinsics.areEqual(this.name, other.name)) {
                    if (Intrinsics.areEqual(this.price, other.price)) {
                        if (Intrinsics.areEqual(this.shortPrice, other.shortPrice)) {
                            // Icons are compared as well.
                            if (Intrinsics.areEqual(this.icon, other.icon)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        StringDescriptor name = this.name;
        int result = 0;
        // Each field is folded in with the 31 multiplier, and a null field adds 0. For example,
        // with all four fields null the result is ((0*31+0)*31+0)*31+0 = 0.
        int result2 = (name != null ? name.hashCode() : 0) * 31;
        String price = this.price;
        int result3 = (result2 + (price != null ? price.hashCode() : 0)) * 31;
        String shortPrice = this.shortPrice;
        int result4 = (result3 + (shortPrice != null ? shortPrice.hashCode() : 0)) * 31;
        DrawableDescriptor drawableDescriptor = this.icon;
        if (drawableDescriptor != null) {
            result = drawableDescriptor.hashCode();
        }
        // The icon adds 0 when it is null.
        return result4 + result;
    }

    @Override
    public String toString() {
        // The name and the icon print through their own toString, so their text depends on the
        // descriptor types.
        StringBuilder sb = Log2.newBuilder("FuelInfo(name=");
        sb.append(this.name);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", shortPrice=");
        sb.append(this.shortPrice);
        sb.append(", icon=");
        // Prints icon=null when no icon is set.
        sb.append(this.icon);
        sb.append(")");
        return sb.toString();
    }
}
