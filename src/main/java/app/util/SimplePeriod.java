/*
 * Amount-and-unit time period, such as 3 DAYS, that Android can pass between components as a
 * Parcelable. writeToParcel writes the int value and then the unit's enum name, and
 * SimplePeriodCreator reads them back in the same order. That order must stay in step on both
 * sides. Equality and hashing use both fields, and ZERO is 0 DAYS.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.temporal.ChronoUnit;

public final class SimplePeriod implements Parcelable {
    public final int value;

    public final ChronoUnit chronoUnit;
    public static final Parcelable.Creator<SimplePeriod> CREATOR = (Parcelable.Creator)(new SimplePeriodCreator());

    public static final class SimplePeriodCreator implements Parcelable.Creator {

        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // valueOf throws IllegalArgumentException if the stored name matches no ChronoUnit
            // constant, so parcels must come from writeToParcel.
            return new SimplePeriod(in.readInt(), ChronoUnit.valueOf(in.readString()));
        }

        public Object[] newArray(int size) {
            // Android uses this when unparcelling arrays of periods; the entries start null.
            return (Object[])(new SimplePeriod[size]);
        }
    }

    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.value);
        parcel.writeString(this.chronoUnit.name());
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SimplePeriod) {
                SimplePeriod other = (SimplePeriod)o;
                // A period such as 7 DAYS is not equal to 1 WEEKS, because value and unit are
                // compared as stored, not converted.
                if (this.value == other.value && Intrinsics.areEqual((Object)this.chronoUnit, (Object)other.chronoUnit)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // For example, 2 DAYS hashes to 62 plus the hash of DAYS.
        int result = this.value * 31;
        ChronoUnit unit = this.chronoUnit;
        return result + (unit != null ? unit.hashCode() : 0);
    }

    public String toString() {
        return "SimplePeriod(value=" + this.value + ", chronoUnit=" + this.chronoUnit + ")";
    }

    public SimplePeriod(int value, ChronoUnit chronoUnit) {
        // A null unit is rejected here, so writeToParcel can always call name on it.
        Intrinsics.checkNotNullParameter(chronoUnit, "chronoUnit");
        this.value = value;
        this.chronoUnit = chronoUnit;
    }

    public static final SimplePeriod ZERO = new SimplePeriod(0, ChronoUnit.DAYS);
}
