/*
 * Holds one location's id, name, street, city and selected flag, and lets it travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must write and read the fields in the
 * same order (one int, three strings, one byte). CREATOR rebuilds items through that constructor.
 */
package app.screens2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Simple model class to hold location information.
 */
public class LocationItem implements Parcelable
{
    public int id;
    public String name;
    public String street;
    public String city;
    public boolean selected;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The exact class comparison means an instance of a subclass never equals a LocationItem,
        // even when all fields match.
        if (o == null || LocationItem.class != o.getClass())
        {
            return false;
        }
        LocationItem that = (LocationItem) o;
        return id == that.id &&
                selected == that.selected &&
                Objects.equals(name, that.name) &&
                Objects.equals(street, that.street) &&
                Objects.equals(city, that.city);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five fields that equals compares, so equal items always have equal hash
        // codes.
        return Objects.hash(id, name, street, city, selected);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.street);
        dest.writeString(this.city);
        // selected is written as byte 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : 0);
    }

    public LocationItem()
    {
    }

    public LocationItem(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
        this.street = in.readString();
        this.city = in.readString();
        this.selected = in.readByte() != 0;
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public static final Parcelable.Creator<LocationItem> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            return new LocationItem(source);
        }

        @Override
        public Object[] newArray(int size)
        {
            // Returns a sized array for the Parcelable framework; its entries start out null.
            return new LocationItem[size];
        }
    };
}
