/*
 * Implements Location2 as a mutable holder built around a fixed start coordinate; every other
 * attribute starts empty or default and is filled by copyFrom, which reads each value from another
 * Location2 through its getters. copy creates a new instance with the same start coordinate and
 * then runs copyFrom on it, so the copy gets this object's current raw coordinate, names, address,
 * properties and other fields. The persistence methods do nothing, the id is 0, and the
 * description and persistent string are null.
 */
package app.navigation.sigadas;

import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A {@link Location2} built around a start coordinate.
 * <p>
 * The remaining attributes are empty until copied from another
 * location with {@link #copyFrom(Location2)}.
 * </p>
 *
 * @see SigLocation
 */
public final class SigCoordinatesLocation
implements Location2 {
    
    /**
     * Never changes after construction and is what getPosition returns, while getCoordinate
     * returns the raw coordinate, which copyFrom can replace.
     */
    public final GeoPoint startCoord;

    /**
     * getPhotoIds returns this same list, so callers see it and can change it; copyFrom clears it
     * and fills it again.
     */
    public final List<String> nameList =
        new ArrayList<>();
    public GeoPoint rawCoord;
    public GeoPoint mmCoord;
    public String folder = "";
    public String displayName = "";
    public long timestamp;
    public LocationType routeType;

    public AddressFields routeInfo;

    public Map<
        String,
        String
    > tags;

    /**
     * Defaults to true, so a location that copyFrom has not yet filled reports itself visible.
     */
    public boolean enabled = true;

    /**
     * Constructor
     * @param startCoords - position the Location has been made for
     */
    public SigCoordinatesLocation(
        GeoPoint startCoords
    ) {
        this.startCoord = startCoords;
        // The raw coordinate starts equal to the start coordinate, so getCoordinate and
        // getPosition agree until copyFrom overwrites the raw one.
        this.rawCoord = startCoords;
    }

    @Override
    public void save() {
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String toPersistentString() {
        return null;
    }
    
    @Override
    public Location2 copy() {
        // Passing startCoord keeps the start coordinate, which copyFrom never touches, and
        // copyFrom then copies the rest from this object.
        SigCoordinatesLocation result = new SigCoordinatesLocation(startCoord);
        result.copyFrom(this);
        return result;
    }

    @Override
    public void delete() {
    }

    @Override
    public Map<
        String,
        String
    > getProperties() {
       // Returns the map reference that copyFrom stored, or null before any copy.
       return tags;
    }

    @Override
    public LocationType getType() {
        return routeType;
    }

    @Override
    public GeoPoint getMapMatchedPosition() {
        return mmCoord;
    }

    @Override
    public LocationType getLocationType() {
        return routeType;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public GeoPoint getCoordinate() {
        return rawCoord;
    }

    @Override
    public AddressFields getAddressFields() {
        return routeInfo;
    }

    @Override
    public String getFolder() {
        return folder;
    }
    
    public void copyFrom(
        Location2 other
    ) {
        this.rawCoord = other.getCoordinate();
        this.mmCoord = other.getMapMatchedPosition();
        // Clearing first makes the list hold only the other location's entries, not those entries
        // added to earlier ones.
        nameList.clear();
        nameList.addAll
        (
            other.getPhotoIds()
        );
        this.displayName=other.getName();
        this.routeInfo= other.getAddressFields();
        this.folder = other.getFolder();
        // The properties and the address are assigned as the other location returns them; no copy
        // is made here.
        this.tags = other.getProperties();
        this.routeType = other.getType();
        this.enabled = other.isVisible();
        this.timestamp = other.getTimestamp();
    };

    @Override
    public GeoPoint getPosition() {
        return startCoord;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public List<String> getPhotoIds() {
        return nameList;
    }

    @Override
    public String toString() {
        StringBuilder msg =
        new StringBuilder
        (
            "SigCoordinatesLocation[h="
        )
        .append(0L);
        // Coordinates print as E6 integers and a null coordinate prints as (null); the h= field is
        // always written as 0.
        if (startCoord != null) {
            msg.append(",start=(")
                .append(startCoord.getLatitudeE6())
                .append(", ")
                .append(startCoord.getLongitudeE6())
                .append("),");
        } else msg.append(",start=(null),");
        if (rawCoord != null) {
            msg.append("raw=(")
                .append(rawCoord.getLatitudeE6())
                .append(", ")
                .append(rawCoord.getLongitudeE6())
                .append("),");
        } else msg.append("raw=(null),");
        // As in the other branches, a present mm coordinate gets a closing bracket and comma
        // before the name.
        if (mmCoord != null) {
            msg.append("mm=(")
                .append(mmCoord.getLatitudeE6())
                .append(", ")
                .append(mmCoord.getLongitudeE6())
                .append("),");
        } else msg.append("mm=(null),");
        msg
        .append("name=")
        .append(displayName)
        .append(",folder=")
        .append(folder)
        .append(",ts=")
        .append(timestamp);

        // Both branches append the closing bracket, so the string ends the same way with or
        // without a type.
        if (routeType != null) {
            msg  .append(",type=")
                .append(routeType.toString())
                .append("]");
        } else msg.append(",type=(null)]");
        return msg.toString();
    }
}
