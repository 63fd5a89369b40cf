/*
 * Holds fixed text and returns it on resolve without using the context beyond the null check. The
 * text is written to a Parcel as a single string and read back by the nested creator; equality and
 * hashing compare only the text.
 */
package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class StaticStringDescriptor implements StringDescriptor {
    public final String string;

    public StaticStringDescriptor(Object object) {
        // Any object is turned into text once, here; a null object becomes "null" and the number 5
        // becomes "5".
        String string = String.valueOf(object);
        this.string = string;
    }

    public StaticStringDescriptor(String string) {
        // Kept exactly as given, including null.
        this.string = string;
    }

    /**
     * @return resolved text
     */
    @Override
    public String resolve(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // String.valueOf turns a stored null into "null", so resolve does not return null.
        return String.valueOf(string);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        // writeString and readString carry null as well, so a null text survives the round trip.
        parcel.writeString(string);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof StaticStringDescriptor)) {
                final StaticStringDescriptor other = (StaticStringDescriptor) o;
                return Intrinsics.areEqual(string, other.string);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String string = this.string;
        // A null text hashes to 0.
        return string != null ? string.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StaticStringDescriptor(string=" + string + ")";
    }

    public static final Parcelable.Creator<StaticStringDescriptor> CREATOR = new StaticStringDescriptorCreator();

    public static final class StaticStringDescriptorCreator implements Parcelable.Creator<StaticStringDescriptor> {
        @Override
        public StaticStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            String text = in.readString();
            return new StaticStringDescriptor(text);
        }

        @Override
        public StaticStringDescriptor[] newArray(int size) {
            return new StaticStringDescriptor[size];
        }
    }
}
