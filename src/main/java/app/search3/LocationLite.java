/*
 * Reduces a Location2 to a small immutable record that can be parceled: a type tag, integer
 * coordinates, and only the text fields that type needs. The constructor tests the source in a
 * fixed order (home, work, favorite, fuel-station POI, named POI, then address, coordinate or
 * unknown) and sets every field it does not need to null. writeToParcel writes the type name and
 * coordinates, then a field list that depends on the type. The private parcel constructor reads
 * the same list back in the same order, so the two switch statements must change together.
 */
package app.search3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import app.core.AddressFields;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.Place2.PlaceCategory;
import app.screen.NavUtils;

import java.util.Locale;

/**
 * Lite version of {@link Location2}. This class holds a minimum set of
 * location fields that can be written to and restored from a parcel.
 * Some critical fields can be restored like the following data:
 *    <ul>
 *       <li>Latitude and longitude</li>
 *       <li>The main line of the address</li>
 *       <li>The optional second line of the address.</li>
 *       <li>The icon set Id for the POI</li>
 *       <li>The category type of the POI</li>
 *    </ul>
 */
public final class LocationLite implements Parcelable {

    /**
     * Taken from getLatitudeMicro of the source coordinate, or 0 when the source has no
     * coordinate.
     */
    public final int latitude;
    public final int longitude;
    /**
     * Decides which of the other fields are filled and which of them are written to a parcel.
     */
    public final LocationType type;
    public final String name;
    public final String addressLine1;
    public final String addressLine2;
    /**
     * Set only for the POI type, from poi.getTimes().getAddress().
     */
    public final String poiIconSetId;
    /**
     * Set only for the POI type, from poi.getTimes().getCategory(); it can still be null after
     * reading a parcel.
     */
    public final PlaceCategory poiCategoryType;

    /**
     * The first matching branch wins. A POI that is a FuelStationWaypoint keeps its address and
     * icon data, any other POI with a name keeps only that name, and everything else falls to the
     * last branch.
     */
    public LocationLite(final Location2 location2) {
        Location2.LocationType locationType = location2.getLocationType();
        // Without a coordinate both values become 0. Only the last branch checks the coordinate
        // again, to choose between COORDINATE and UNKNOWN.
        if (location2.getCoordinate() != null) {
            latitude = location2.getCoordinate().getLatitudeMicro();
            longitude = location2.getCoordinate().getLongitudeMicro();
        } else {
            latitude = 0;
            longitude = 0;
        }
        // Home and work keep only their type and coordinates.
        if (locationType == Location2.LocationType.HOME) {
            type = LocationType.HOME;
            name = null;
            addressLine1 = null;
            addressLine2 = null;
            poiIconSetId = null;
            poiCategoryType = null;
        } else if (locationType == Location2.LocationType.WORK) {
            type = LocationType.WORK;
            name = null;
            addressLine1 = null;
            addressLine2 = null;
            poiIconSetId = null;
            poiCategoryType = null;
        } else if (locationType == Location2.LocationType.FAVORITE) {
            // A favorite keeps its name but no address lines.
            type = LocationType.FAVORITE;
            name = location2.getName();
            addressLine1 = null;
            addressLine2 = null;
            poiIconSetId = null;
            poiCategoryType = null;
        } else if (locationType == Location2.LocationType.POI &&
                (location2 instanceof FuelStationWaypoint)) {
            type = LocationType.POI;
            final FuelStationWaypoint poi = (FuelStationWaypoint) location2;
            name = poi.getName();
            // The helper below returns null for an empty second line, so an empty line never
            // reaches the parcel.
            final Pair<String, String> addressLabel = extractAddressLines(location2.getAddressFields());
            addressLine1 = addressLabel.first;
            addressLine2 = addressLabel.second;
            poiIconSetId = poi.getTimes().getAddress();
            poiCategoryType = poi.getTimes().getCategory();
        } else if (locationType == Location2.LocationType.POI &&
                NavUtils.hasText(location2.getName())) {
            // Reached only by a POI that is not a FuelStationWaypoint and has a name with text.
            type = LocationType.RECENT_DESTINATION_POI;
            name = location2.getName();
            addressLine1 = null;
            addressLine2 = null;
            poiIconSetId = null;
            poiCategoryType = null;
        } else {
            // Covers every other type, including a POI without a name; the address fields may be
            // null here.
            AddressFields addr = location2.getAddressFields();
            String subLocality;
            if (addr != null) {
                subLocality = addr.getSubLocality();
            } else {
                subLocality = null;
            }
            final Pair<String, String> addressLabels = extractAddressLines(addr);
            String tmp = addressLabels.first;
            addressLine2 = addressLabels.second;
            // Fall back to the sub-locality when no address lines are available
            if (NavUtils.isNullOrEmptyText(tmp) && NavUtils.isNullOrEmptyText(addressLine2) &&
                    NavUtils.hasText(subLocality)) {
                tmp = subLocality;
            }
            // Example: both address lines are null and the sub-locality has text, so addressLine1
            // becomes the sub-locality, addressLine2 stays null and the type below is ADDRESS.
            addressLine1 = tmp;

            poiIconSetId = null;
            poiCategoryType = null;
            name = null;
            // Any address text gives ADDRESS, otherwise a coordinate gives COORDINATE, otherwise
            // UNKNOWN.
            if (NavUtils.hasText(addressLine1) || NavUtils.hasText(addressLine2)) {
                type = LocationType.ADDRESS;
            } else if (location2.getCoordinate() != null) {
                type = LocationType.COORDINATE;
            } else {
                type = LocationType.UNKNOWN;
            }
        }
    }


    /**
     * Gets two lines from NavUtils.getAddressLabel. It returns a pair of nulls when the address or
     * the label pair is null, and keeps the second line only when it is not empty.
     */
    public final Pair<String, String> extractAddressLines(final AddressFields addr) {
        String addressLabel1 = null;
        String addressLabel2 = null;
        if (addr != null) {
            final Pair<String, String> addressLabels = NavUtils.getAddressLabel(addr);
            if (addressLabels != null) {
                addressLabel1 = addressLabels.first;
                if (!TextUtils.isEmpty(addressLabels.second)) {
                    addressLabel2 = addressLabels.second;
                }
            }
        }
        return new Pair<>(addressLabel1, addressLabel2);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Matches the exact class, then compares every field: enums by identity, strings through
        // NavUtils.equalsNullable.
        if (o == null || LocationLite.class != o.getClass()) {
            return false;
        }
        final LocationLite locationLite = (LocationLite) o;
        return
                type == locationLite.type &&
                latitude == locationLite.latitude &&
                longitude == locationLite.longitude &&
                NavUtils.equalsNullable(name, locationLite.name) &&
                NavUtils.equalsNullable(addressLine1, locationLite.addressLine1) &&
                NavUtils.equalsNullable(addressLine2, locationLite.addressLine2) &&
                poiCategoryType == locationLite.poiCategoryType &&
                NavUtils.equalsNullable(poiIconSetId, locationLite.poiIconSetId);
    }

    @Override
    public int hashCode() {
         // Covers the same fields as equals, adding 0 for each null field.
         int result = 1;
         result = 31 * result + type.hashCode();
         result = 31 * result + latitude;
         result = 31 * result + longitude;
         result = 31 * result + ((name == null) ? 0 : name.hashCode());
         result = 31 * result + ((addressLine1 == null) ? 0 : addressLine1.hashCode());
         result = 31 * result + ((addressLine2 == null) ? 0 : addressLine2.hashCode());
         result = 31 * result + ((poiCategoryType == null) ? 0 : poiCategoryType.hashCode());
         result = 31 * result + ((poiIconSetId == null) ? 0 : poiIconSetId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Locale.US keeps the %d output independent of the device locale, and a null category is
        // printed as "null".
        return String.format(
                Locale.US,
                "LocationLite[type=%s, latitude=%d, longitude=%d, name=%s, addressLine1=%s, " +
                        "addressLine2=%s, poiCategoryType=%s, poiIconSetId=%s]",
                type.name(), latitude, longitude, name, addressLine1, addressLine2,
                (poiCategoryType == null) ? "null" : poiCategoryType.name(), poiIconSetId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The type name goes first so the reading constructor can choose its field list from it.
        dest.writeString(type.name());
        dest.writeInt(latitude);
        dest.writeInt(longitude);
        switch (type) {
            case HOME:
            case WORK:
                //Nothing to write
                break;
            case FAVORITE:
            case RECENT_DESTINATION_POI:
                dest.writeString(name);
                break;
            case POI:
                dest.writeString(name);
                dest.writeString(addressLine1);
                dest.writeString(addressLine2);
                // A null category is written as an empty string; valueOf rejects that when
                // reading, so the category comes back as null.
                dest.writeString((poiCategoryType == null) ? "" : poiCategoryType.name());
                dest.writeString(poiIconSetId);
                break;
            case ADDRESS:
                dest.writeString(addressLine1);
                dest.writeString(addressLine2);
                break;
            // Only the type and coordinates are written, and the reader sets every other field to
            // null.
            case COORDINATE:
            case UNKNOWN:
            default:
                break;
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. valueOf throws
     * IllegalArgumentException for a tag that is not a LocationType name and NullPointerException
     * for a null tag.
     */
    private LocationLite(final Parcel source) {
        String tag = source.readString();
        type = LocationType.valueOf(tag);
        latitude = source.readInt();
        longitude = source.readInt();
        switch (type) {
            case HOME:
            case WORK:
                name = null;
                addressLine1 = null;
                addressLine2 = null;
                poiCategoryType = null;
                poiIconSetId = null;
                break;
            case RECENT_DESTINATION_POI:
            case FAVORITE:
                name = source.readString();
                addressLine1 = null;
                addressLine2 = null;
                poiCategoryType = null;
                poiIconSetId = null;
                break;
            case POI:
                name = source.readString();
                addressLine1 = source.readString();
                addressLine2 = source.readString();
                PlaceCategory category = null;
                try {
                    // The string is read before valueOf can throw, so the parcel position stays
                    // aligned for poiIconSetId even when the name is unknown.
                    category = PlaceCategory.valueOf(source.readString());
                } catch (final IllegalArgumentException ignore) {
                    //Unknown category name, the category stays null
                }
                poiCategoryType = category;
                poiIconSetId = source.readString();
                break;

            case ADDRESS:
                name = null;
                addressLine1 = source.readString();
                addressLine2 = source.readString();
                poiCategoryType = null;
                poiIconSetId = null;
                break;

            case COORDINATE:
            case UNKNOWN:
                poiCategoryType = null;
                poiIconSetId = null;
                addressLine1 = null;
                addressLine2 = null;
                name = null;
                // Nothing to restore
                break;
            // Final fields must be assigned on every path, this one included.
            default:
                name = null;
                addressLine1 = null;
                addressLine2 = null;
                poiCategoryType = null;
                poiIconSetId = null;
                break;

        }
    }

    /**
     * Android rebuilds instances through this field, which must be public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<LocationLite> CREATOR =
            new Parcelable.Creator<LocationLite>() {
                @Override
                public LocationLite createFromParcel(final Parcel source) {
                    return new LocationLite(source);
                }

                @Override
                public LocationLite[] newArray(final int size) {
                    return new LocationLite[size];
                }
            };


    /**
     * The constant names are what is written to a parcel, so renaming one makes valueOf fail for
     * parcels written with the old name.
     */
    public enum LocationType {
        HOME,
        WORK,
        FAVORITE,
        POI,
        RECENT_DESTINATION_POI,
        ADDRESS,
        COORDINATE,
        UNKNOWN
    }
}
