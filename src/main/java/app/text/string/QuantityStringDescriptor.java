/*
 * Chooses between two string descriptors by a stored count: the zero descriptor when the count is
 * 0, the plural resource descriptor otherwise. The count only selects the branch; resolve does not
 * pass it to either descriptor. The count and both descriptors are compared, hashed and parceled,
 * and the creator reads them in the writer's int, zero, plural order.
 */
package app.text.string;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.NonNull;

import app.ui.descriptor.string.PluralResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class QuantityStringDescriptor implements StringDescriptor {

    public final int quantity;
    public final StringDescriptor zero;
    public final PluralResourceStringDescriptor plural;

    public QuantityStringDescriptor(int quantity,
                                    @NonNull StringDescriptor zero,
                                    @NonNull PluralResourceStringDescriptor plural) {
        this.quantity = quantity;
        this.zero = zero;
        this.plural = plural;
    }

    @NonNull
    @Override
    public String resolve(@NonNull Context context) {
        // Any nonzero count, negative ones included, goes to plural; e.g. quantity 0 resolves
        // zero, while 1, 5 or -2 resolve plural.
        return this.quantity != 0 ? plural.resolve(context) : zero.resolve(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuantityStringDescriptor)) return false;
        QuantityStringDescriptor that = (QuantityStringDescriptor) o;
        return quantity == that.quantity &&
            Intrinsics.areEqual(zero, that.zero) &&
            Intrinsics.areEqual(plural, that.plural);
    }

    @Override
    public int hashCode() {

        // Starts from the raw count and folds in each part with 31; e.g. count 2, zero hash 5 and
        // plural hash 7 give (2 * 31 + 5) * 31 + 7 = 2084.
        int result = quantity;
        result = 31 * result + (zero != null ? zero.hashCode() : 0);
        result = 31 * result + (plural != null ? plural.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "QuantityStringDescriptor(" +
            "quantity=" + quantity +
            ", zero=" + zero +
            ", plural=" + plural +
        ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The int is written first so the creator can read it before the two nested descriptors.
        parcel.writeInt(quantity);
        parcel.writeParcelable(zero, flags);
        parcel.writeParcelable(plural, flags);
    }

    public static final Creator<QuantityStringDescriptor> CREATOR =
        new QuantityStringDescriptorCreator();

    public static final class QuantityStringDescriptorCreator
        implements Creator<QuantityStringDescriptor> {

        @Override
        public QuantityStringDescriptor createFromParcel(@NotNull Parcel parcel) {
            // Arguments are evaluated left to right, so the reads line up with the write order;
            // the second read must yield a PluralResourceStringDescriptor, or the constructor call
            // fails with ClassCastException.
            return new QuantityStringDescriptor(
                parcel.readInt(),
                parcel.readParcelable(QuantityStringDescriptor.class.getClassLoader()),
                parcel.readParcelable(QuantityStringDescriptor.class.getClassLoader())
            );
        }

        @Override
        public QuantityStringDescriptor[] newArray(int size) {
            return new QuantityStringDescriptor[size];
        }
    }
}
