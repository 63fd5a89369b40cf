/*
 * Pairs two StringDescriptors, a value and its unit, so a quantity can be turned into text later
 * against a Context. isEmpty decides emptiness from the resolved value alone and treats a null
 * descriptor as empty. Parceling writes each part as a nested Parcelable in value-then-unit order,
 * and the creator reads them back in that same order. EMPTY is one shared instance built from
 * EmptyStringDescriptor.EMPTY for both parts.
 */
package app.text.quantity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class QuantityDescriptor implements Parcelable {

    public static final QuantityDescriptor EMPTY = new QuantityDescriptor(
        EmptyStringDescriptor.EMPTY,
        EmptyStringDescriptor.EMPTY
    );

    public final StringDescriptor value;
    public final StringDescriptor unit;

    public QuantityDescriptor(@NonNull StringDescriptor value,
                              @NonNull StringDescriptor unit) {
        this.value = value;
        this.unit = unit;
    }

    public static boolean isEmpty(@Nullable QuantityDescriptor quantity, @NonNull Context context) {
        if (quantity == null) {
            return true;
        }
        // The unit is never consulted, so a blank value with a set unit still counts as empty;
        // TextUtils.isEmpty also treats a null result as empty.
        return TextUtils.isEmpty(quantity.value.resolve(context));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuantityDescriptor)) return false;
        QuantityDescriptor that = (QuantityDescriptor) o;
        // Intrinsics.areEqual is a null-safe equals, so two quantities match when both parts are
        // equal by their own equals.
        return Intrinsics.areEqual(value, that.value) &&
            Intrinsics.areEqual(unit, that.unit);
    }

    @Override
    public int hashCode() {

        int result = value != null ? value.hashCode() : 0;
        // Standard 31-multiplier combination; e.g. value hash 3 and unit hash 4 give 3 * 31 + 4 =
        // 97.
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "QuantityDescriptor(" +
            "value=" + value +
            ", unit=" + unit +
        ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // writeParcelable also records each descriptor's class name, which is why the reader
        // supplies a class loader to recreate the concrete type.
        parcel.writeParcelable(value, flags);
        parcel.writeParcelable(unit, flags);
    }

    public static final Creator<QuantityDescriptor> CREATOR = new QuantityDescriptorCreator();

    public static final class QuantityDescriptorCreator
        implements Creator<QuantityDescriptor> {

        @Override
        public QuantityDescriptor createFromParcel(@NotNull Parcel parcel) {
            // Java evaluates arguments left to right, so the first read fills value and the second
            // fills unit, matching writeToParcel.
            return new QuantityDescriptor(
                parcel.readParcelable(QuantityDescriptor.class.getClassLoader()),
                parcel.readParcelable(QuantityDescriptor.class.getClassLoader())
            );
        }

        @Override
        public QuantityDescriptor[] newArray(int size) {
            return new QuantityDescriptor[size];
        }
    }
}
