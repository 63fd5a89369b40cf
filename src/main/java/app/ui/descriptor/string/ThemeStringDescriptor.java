/*
 * Describes text stored in a theme attribute, looked up through NavUtils at resolve time with the
 * given context. It also carries a list of format arguments, which take part in parceling,
 * equality and hashing. The Parcel layout is the attribute id, then the argument count, then each
 * argument through writeValue; the nested creator reads these three parts back in that order.
 */
package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.screen.NavUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ThemeStringDescriptor implements StringDescriptor {
    public final int stringAttr;
    @NonNull
    public final List<Object> formatArguments;

    public ThemeStringDescriptor(int stringAttr, @NonNull Object... formatArguments) {
        Intrinsics.checkNotNullParameter(formatArguments, "formatArguments");
        // The varargs are copied into a new list, while the List constructor keeps the caller's
        // list.
        final List<Object> fa = ArraysKt.toList(formatArguments);
        Intrinsics.checkNotNullParameter(fa, "formatArguments");

        this.stringAttr = stringAttr;
        this.formatArguments = fa;
    }

    public ThemeStringDescriptor(int stringAttr, @NonNull List<? extends Object> formatArguments) {
        Intrinsics.checkNotNullParameter(formatArguments, "formatArguments");

        this.stringAttr = stringAttr;
        // Stored by reference through an unchecked cast; later changes to the caller's list change
        // this descriptor's equality and hash.
        this.formatArguments = (List<Object>) formatArguments;
    }

    /**
     * @return resolved text
     */
    @Override
    public String resolve(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The default passed is null; if that comes back, the next check fails instead of
        // returning null.
        final String result = NavUtils.getAttrStringOrDefault(context, stringAttr, null);
        Intrinsics.checkNotNullExpressionValue(result, "Theme.getString(context, stringAttr, null)");
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        parcel.writeInt(stringAttr);

        Collection<Object> list = formatArguments;

        // The count tells createFromParcel how many values follow.
        parcel.writeInt(list.size());

        for (Object next : list) {
            // writeValue tags each value with its type; an argument of a type Parcel cannot write
            // makes it throw.
            parcel.writeValue(next);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof ThemeStringDescriptor)) {
                final ThemeStringDescriptor other = (ThemeStringDescriptor) o;
                return stringAttr == other.stringAttr && Intrinsics.areEqual(formatArguments, other.formatArguments);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: stringAttr 2 with an empty list, whose hash is 1, gives 2*31+1=63.
        int hashCode = stringAttr * 31;
        List formatArguments = this.formatArguments;
        return hashCode + (formatArguments != null ? formatArguments.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ThemeStringDescriptor(stringAttr=" + stringAttr + ", formatArguments=" + formatArguments + ")";
    }

    public static final Parcelable.Creator<ThemeStringDescriptor> CREATOR = new ThemeStringDescriptorCreator();

    public static final class ThemeStringDescriptorCreator implements Parcelable.Creator<ThemeStringDescriptor> {
        @Override
        public ThemeStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            // The attribute id is read before the count, matching the write order.
            final int readInt = in.readInt();
            final int size = in.readInt();
            final ArrayList<Object> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // The argument values are read back with the ClassLoader of this class.
                Object readValue = in.readValue(ThemeStringDescriptor.class.getClassLoader());
                list.add(readValue);
            }

            return new ThemeStringDescriptor(readInt, list);
        }

        @Override
        public ThemeStringDescriptor[] newArray(int size) {
            return new ThemeStringDescriptor[size];
        }
    }
}
