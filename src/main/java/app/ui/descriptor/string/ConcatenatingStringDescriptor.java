/*
 * Joins the text of several string descriptors into one string, resolving each child in list order
 * against the same context. The child list is the only state and goes through a Parcel as a count
 * followed by each child as a Parcelable, which the nested creator reads back in the same order.
 * Equality and hashing follow the list, so order matters: equal children in the same order are
 * equal, the same children reordered are not.
 */
package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ConcatenatingStringDescriptor implements StringDescriptor {
    @NonNull
    public final List<StringDescriptor> descriptors;

    public ConcatenatingStringDescriptor(@NonNull List<? extends StringDescriptor> descriptors) {
        Intrinsics.checkNotNullParameter(descriptors, "descriptors");

        // The list is stored by reference, not copied, so later changes to the caller's list show
        // through here.
        this.descriptors = (List<StringDescriptor>) descriptors;
    }

    public ConcatenatingStringDescriptor(@NonNull StringDescriptor... descriptors) {
        Intrinsics.checkNotNullParameter(descriptors, "descriptors");

        // The varargs form copies the array into a new list, so later writes to the array do not
        // affect this descriptor.
        final List<StringDescriptor> sd = ArraysKt.toList(descriptors);
        Intrinsics.checkNotNullParameter(sd, "descriptors");

        this.descriptors = sd;
    }

    /**
     * @return resolved text
     */
    @Override
    public String resolve(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final Iterable<StringDescriptor> source = descriptors;
        final StringBuilder builder = new StringBuilder();

        // An empty list yields an empty string; children resolving to "Turn " and "left" yield
        // "Turn left".
        for (final StringDescriptor it : source) {
            final String resolved = it.resolve(context);
            builder.append(resolved);
            Intrinsics.checkNotNullExpressionValue(builder, "builder.append(descriptor.get(context))");
        }

        final String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "descriptors\n            …\n            }.toString()");
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        final Collection<StringDescriptor> list = descriptors;

        // The count must come first because createFromParcel reads it to know how many children
        // follow.
        parcel.writeInt(list.size());

        for (final StringDescriptor it : list) {
            // writeParcelable records each child's class name with its data, so children of
            // different descriptor types can be mixed in one list.
            parcel.writeParcelable(it, flags);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof ConcatenatingStringDescriptor)) {
                final ConcatenatingStringDescriptor other = (ConcatenatingStringDescriptor) o;
                return Intrinsics.areEqual(descriptors, other.descriptors);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List descriptors = this.descriptors;
        return descriptors != null ? descriptors.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ConcatenatingStringDescriptor(descriptors=" + descriptors + ")";
    }

    public static final Parcelable.Creator<ConcatenatingStringDescriptor> CREATOR = new ConcatenatingStringDescriptorCreator();

    public static final class ConcatenatingStringDescriptorCreator implements Parcelable.Creator<ConcatenatingStringDescriptor> {
        @Override
        public ConcatenatingStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            final int size = in.readInt();
            final ArrayList<StringDescriptor> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // This class's loader is used to find each child's class and its CREATOR when
                // reading.
                StringDescriptor readParcelable = in.readParcelable(ConcatenatingStringDescriptor.class.getClassLoader());
                list.add(readParcelable);
            }

            return new ConcatenatingStringDescriptor(list);
        }

        @Override
        public ConcatenatingStringDescriptor[] newArray(int size) {
            return new ConcatenatingStringDescriptor[size];
        }
    }
}
