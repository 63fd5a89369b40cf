/*
 * Joins the resolved text of several StringDescriptors into one string, putting the chosen
 * Separator between neighbours but not after the last. The varargs constructor turns its array
 * into a list and delegates to the list constructor, which stores that list reference as given.
 * resolve maps the Separator to its literal, then walks the list appending each resolved string.
 * For parceling, the separator travels as its enum name, followed by the element count and each
 * element as a nested Parcelable, and the creator reads them back in that order.
 */
package app.text.string;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.NonNull;

import app.ui.descriptor.string.StringDescriptor;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MergeStringDescriptor implements StringDescriptor {

    public final Separator stringsSeparator;
    public final List<StringDescriptor> descriptors;

    public MergeStringDescriptor(@NonNull Separator stringsSeparator,
                                 @NonNull StringDescriptor... descriptors) {
        this(stringsSeparator, ArraysKt.toList(descriptors));
    }

    public MergeStringDescriptor(@NonNull Separator stringsSeparator,
                                 @NonNull List<? extends StringDescriptor> descriptors) {
        this.stringsSeparator = stringsSeparator;
        // Unchecked cast from a wildcard list; the caller's list reference is kept, so later
        // changes to that list change what resolve returns and what equals compares.
        this.descriptors = (List<StringDescriptor>) descriptors;
    }

    @NonNull
    @Override
    public String resolve(@NonNull Context context) {
        final StringBuilder text = new StringBuilder();
        final String separator;

        // A null separator makes this switch throw NullPointerException; the default branch is
        // reached only by a Separator constant that has no case here.
        switch (stringsSeparator) {
        case NEWLINE:
            separator = "\n";
            break;
        case WHITESPACE:
            separator = " ";
            break;
        case COMMA:
            separator = ", ";
            break;
        default:
            throw new NoWhenBranchMatchedException();
        }

        // The index lets the loop skip the separator after the last element; e.g. three
        // descriptors resolving to "a", "b", "c" with COMMA give "a, b, c", one descriptor gives
        // just its text, and an empty list gives an empty string.
        int index = 0;
        for (StringDescriptor descriptor : descriptors) {
            text.append(descriptor.resolve(context));

            // getLastIndex is size - 1, so the separator is appended only after indices 0 through
            // size - 2.
            if (index != CollectionsKt.getLastIndex(descriptors)) {
                text.append(separator);
            }

            index++;
        }

        return text.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MergeStringDescriptor)) return false;
        MergeStringDescriptor that = (MergeStringDescriptor) o;
        // List equality runs element by element in order, so the same descriptors in another order
        // are not equal.
        return Intrinsics.areEqual(stringsSeparator, that.stringsSeparator) &&
            Intrinsics.areEqual(descriptors, that.descriptors);
    }

    @Override
    public int hashCode() {

        int result = stringsSeparator != null ? stringsSeparator.hashCode() : 0;
        result = 31 * result + (descriptors != null ? descriptors.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "MergeStringDescriptor(" +
            "stringsSeparator=" + stringsSeparator +
            ", descriptors=" + descriptors +
        ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The enum is written by name and read with Separator.valueOf, which throws
        // IllegalArgumentException for an unknown name, so renaming a constant breaks reading
        // parcels that carry the old name.
        parcel.writeString(stringsSeparator.name());
        // The count goes before the elements so the creator knows how many nested parcelables to
        // read.
        parcel.writeInt(descriptors.size());
        for (StringDescriptor descriptor : descriptors) {
            parcel.writeParcelable(descriptor, flags);
        }
    }

    public static final Creator<MergeStringDescriptor> CREATOR =
        new MergeStringDescriptorCreator();

    /**
     * Describes what kind of separator should be used between the
     * resolved values of two {@link StringDescriptor}.
     */
    public enum Separator {
        /** Adds '\n' between the two values. */
        NEWLINE,

        /** Adds ' ' between the two values. */
        WHITESPACE,

        /** Adds ", " between the two values. */
        COMMA,
    }

    public static final class MergeStringDescriptorCreator
        implements Creator<MergeStringDescriptor> {

        @Override
        public MergeStringDescriptor createFromParcel(@NotNull Parcel parcel) {
            // Reads must follow the writer's order exactly: name, then count, then that many
            // descriptors.
            final Separator separator = Separator.valueOf(parcel.readString());
            final int size = parcel.readInt();
            // Presized to the count read back; this new list becomes the rebuilt instance's
            // descriptors.
            final List<StringDescriptor> descriptors = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                descriptors.add(parcel.readParcelable(
                    MergeStringDescriptor.class.getClassLoader()
                ));
            }

            return new MergeStringDescriptor(separator, descriptors);
        }

        @Override
        public MergeStringDescriptor[] newArray(int size) {
            return new MergeStringDescriptor[size];
        }
    }
}
