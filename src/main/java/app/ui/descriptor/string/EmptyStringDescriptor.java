/*
 * Stateless descriptor that always resolves to the empty string, with one shared instance kept in
 * EMPTY.
 */
package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyStringDescriptor implements StringDescriptor {
    public static final EmptyStringDescriptor EMPTY = new EmptyStringDescriptor();

    /**
     * @return resolved text
     */
    @Override
    public String resolve(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only a marker is written; there is no content to store.
        parcel.writeInt(1);
    }

    public static final Parcelable.Creator<EmptyStringDescriptor> CREATOR = new EmptyStringDescriptorCreator();

    public static final class EmptyStringDescriptorCreator implements Parcelable.Creator<EmptyStringDescriptor> {
        @Override
        public EmptyStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // writeToParcel always writes 1, so a round trip returns the shared EMPTY and identity
            // comparison with EMPTY still holds; a 0 marker yields null.
            return in.readInt() != 0 ? EMPTY : null;
        }

        @Override
        public EmptyStringDescriptor[] newArray(int size) {
            return new EmptyStringDescriptor[size];
        }
    }
}
