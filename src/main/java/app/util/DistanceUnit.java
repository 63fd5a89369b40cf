/*
 * Distance units that travel through an Android Parcel as their constant name. writeToParcel
 * writes name() and the CREATOR reads it back with Enum.valueOf, so both sides depend on the same
 * constant names.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

public enum DistanceUnit implements Parcelable {
    METERS,
    KILOMETERS,
    MILES,
    YARDS,
    FEET;
    
    public static final Creator<DistanceUnit> CREATOR = new DistanceUnitCreator();

    public static final class DistanceUnitCreator implements Creator<DistanceUnit> {
        @Override
        public DistanceUnit createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "in");
            // A name with no matching constant makes valueOf throw IllegalArgumentException.
            return Enum.valueOf(DistanceUnit.class, parcel.readString());
        }

        @Override
        public DistanceUnit[] newArray(int size) {
            return new DistanceUnit[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(name());
    }
}
