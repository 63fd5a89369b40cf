/*
 * Turns a QuantityDescriptor into display text by resolving its value and its unit separately
 * against a Context and joining them with one space. Equality and hashing follow the wrapped
 * descriptor alone, and the class is Parcelable, writing and reading back only that descriptor.
 */
package app.screens;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * A string descriptor representation of a QuantityDescriptor.
 * If there's no unit, only the value will show up in the resulting resolved string.
 */
public final class QuantityStringDescriptor implements StringDescriptor {

    public final QuantityDescriptor quantityDescriptor;

    public QuantityStringDescriptor(QuantityDescriptor quantityDescriptor) {
        // Null is rejected here with an exception, so the final field never holds null once
        // construction finishes.
        Intrinsics.checkNotNullParameter(quantityDescriptor, "quantityDescriptor");
        this.quantityDescriptor = quantityDescriptor;
    }

    @Override
    public String resolve(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String valueAsString = quantityDescriptor.value.resolve(context);
        String unitString = quantityDescriptor.unit.resolve(context);

        // An empty unit yields the value alone: value "12" with unit "" gives "12", while unit
        // "km" gives "12 km".
        if (unitString.length() != 0) {
            valueAsString += ' ' + unitString;
        }

        return valueAsString;
    }

    public int describeContents() {
        // The parcel holds no file descriptors or other special objects, so the contents flags are
        // zero.
        return 0;
    }

    public boolean equals(Object other) {
        // Equal when the other object is also a QuantityStringDescriptor wrapping an equal
        // QuantityDescriptor, which matches hashCode delegating to the same object.
        if (this != other) {
            return other instanceof QuantityStringDescriptor && Intrinsics
                    .areEqual(quantityDescriptor, ((QuantityStringDescriptor)other).quantityDescriptor);
        } else {
            return true;
        }
    }

    public int hashCode() {
        QuantityDescriptor descriptor = quantityDescriptor;
        return descriptor != null ? descriptor.hashCode() : 0;
    }

    public String toString() {
        return "QuantityStringDescriptor(quantityDescriptor=" + quantityDescriptor + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The wrapped descriptor is the only thing written, so createFromParcel rebuilds the
        // wrapper from that one Parcelable, read back with this class's class loader.
        parcel.writeParcelable(quantityDescriptor, flags);
    }

    public static final Parcelable.Creator<QuantityStringDescriptor> CREATOR = new QuantityStringDescriptorCreator();

    public static final class QuantityStringDescriptorCreator implements Parcelable.Creator<QuantityStringDescriptor> {
        public QuantityStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new QuantityStringDescriptor(in.readParcelable(QuantityStringDescriptor.class.getClassLoader()));
        }

        public QuantityStringDescriptor[] newArray(int size) {
            return new QuantityStringDescriptor[size];
        }
    }
}
