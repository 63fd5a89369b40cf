/*
 * An immutable float distance paired with a DistanceUnit that can travel through Android Parcels.
 * writeToParcel writes the float and then the unit's enum name, and CREATOR reads them back in
 * that same order. Changing the order on only one side breaks unmarshalling. equals and hashCode
 * work on the float's bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a distance
 *
 * @param distance The distance value
 * @param unit the unit of the distance
 */
public final class Distance implements Parcelable {

    /**
     * Holds the distance value
     */
    public final float distance;

    /**
     * Holds the unit of the distance.
     */
    public final DistanceUnit unit;

    public static final Creator<Distance> CREATOR = new Creator<Distance>() {
        public Distance createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Enum.valueOf throws IllegalArgumentException if the parcelled name is not a
            // DistanceUnit constant.
            return new Distance(in.readFloat(), Enum.valueOf(DistanceUnit.class, in.readString()));
        }

        public Distance[] newArray(int size) {
            return new Distance[size];
        }
    };

    public Distance(float distance, DistanceUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.distance = distance;
        this.unit = unit;
    }

    /**
     * Widens the int to float; values above 2^24 can round, so 16777217 is stored as 16777216.
     */
    public Distance(int distance, DistanceUnit unit) {
        this((float) distance, unit);
        Intrinsics.checkNotNullParameter(unit, "unit");
    }

    @Override // java.lang.Object
    public String toString() {
        return "Distance(distance=" + this.distance + ", unit=" + this.unit + ")";
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Distance) {
                Distance it = (Distance) other;
                // Float.compare instead of == keeps equals consistent with hashCode's
                // floatToIntBits.
                if (Float.compare(this.distance, it.distance) != 0 || !Intrinsics.areEqual(this.unit, it.unit)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return (Float.floatToIntBits(this.distance) * 31) + (this.unit != null ? this.unit.hashCode() : 0);
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeFloat(this.distance);
        parcel.writeString(this.unit.name());
    }
}
