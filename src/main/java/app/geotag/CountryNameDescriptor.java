/*
 * Parcelable string descriptor that holds one country code and turns it into a localized country
 * name through CountryResources when given a Context. It is parcelled as the enum constant's name
 * and rebuilt with CountryCode.valueOf, so the writing and reading sides must share the same enum
 * constants. Equality and hash depend only on the country code, so two descriptors for the same
 * country are interchangeable.
 */
package app.geotag;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes.CountryCode;
import app.util.CountryResources;

import kotlin.jvm.internal.Intrinsics;

public final class CountryNameDescriptor implements StringDescriptor {
    public static final Parcelable.Creator<CountryNameDescriptor> CREATOR = new Creator();
    public final CountryCode countryId;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name that is not a CountryCode
            // constant and NullPointerException if the string read is null.
            return new CountryNameDescriptor(CountryCode.valueOf(in.readString()));
        }

        @Override
        public Object[] newArray(int size) {
            return new CountryNameDescriptor[size];
        }
    }

    public CountryNameDescriptor(CountryCode countryId) {
        this.countryId = countryId;
    }

    @Override
    public String resolve(Context context) {
        String countryName = CountryResources.getCountryName(context, this.countryId);
        return countryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CountryNameStringDescriptor(countryId=");
        sb.append(this.countryId);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Calling name() here means countryId must be non-null to be parcelled, even though
        // hashCode tolerates null.
        parcel.writeString(this.countryId.name());
    }

    @Override
    public int hashCode() {
        // A null country code hashes to 0.
        CountryCode countryId = this.countryId;
        if (countryId != null) {
            return countryId.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CountryNameDescriptor) {
                if (Intrinsics.areEqual(this.countryId, ((CountryNameDescriptor) other).countryId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
