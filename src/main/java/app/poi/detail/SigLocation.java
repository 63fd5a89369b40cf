/*
 * Represents a location whose own state is its id, coordinates, type, photos and properties. Its
 * name, folder, persistence and deletion are delegated to the PoiRepository it holds. The folder
 * path decides getLocationType, and position lookup prefers the map-matched point unless the
 * location is a POI. Identity rests on id alone, so copies made through either constructor equal
 * the original.
 */
package app.poi.detail;

import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.LocationHolder;
import app.route.poi.PoiRepository;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigLocation implements Location2, LocationHolder {
    public AddressFields address;
    public final long id;
    public GeoPoint mapPoint;
    public long timestamp;
    public LocationType type;
    public final String folderName;
    public final Map<String, String> properties;
    public final List<String> photoIds;
    public final PoiRepository repository;
    public final long version;
    public GeoPoint rawPoint;
    /**
     * Starts true for new instances and is carried over by the copy constructor.
     */
    public boolean visible = true;

    public interface Listener {
        void onLocationChanged(Location2 location, boolean changed);
    }

    public static final class PointTag {
        public final int index;
        public final Location2 location;

        public PointTag(Location2 location, int index) {
            this.location = location;
            this.index = index;
        }
    }

    @Override
    public Map<String, String> getProperties() {
        return this.properties;
    }

    @Override
    public LocationType getType() {
        return this.type;
    }

    @Override
    public final void save() {
        // save delegates entirely to repository.removeLocation with this instance; no field here
        // changes.
        this.repository.removeLocation(this);
    }

    @Override
    public String toPersistentString() {
        // The location is first passed through repository.replaceLocation and the result is cast
        // to SigLocation. Its index in the repository is then returned as a decimal string. A
        // result that is not a SigLocation would throw ClassCastException.
        return Integer.toString(this.repository.indexOf((SigLocation) this.repository.replaceLocation(this)));
    }

    @Override
    public String getFolder() {
        return this.repository.getLabel(this);
    }

    @Override
    public void delete() {
        this.repository.removeItem(this);
    }

    /**
     * A location in /Home/ has its label cleared before the new folder label is set.
     */
    public void setFolder(String folder) {
        String label = getFolder();
        // hasText guards against a null or empty folder before the comparison.
        if (NavUtils.hasText(label) && label.equals("/Home/")) {
            this.repository.setLabel(this, "");
        }
        this.repository.setLabel(this, folder);
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public GeoPoint getMapMatchedPosition() {
        return this.mapPoint;
    }

    @Override
    public LocationType getLocationType() {
        // Maps exact folder strings to types: "/Home/" to HOME, "/" to FAVORITE, "/Recent/" to
        // RECENT_DESTINATION, "/Marked/" to MARKED_LOCATION and "/Work/" to WORK. "/Search/" and a
        // folder without text both give null.
        String folder = getFolder();
        if (NavUtils.hasText(folder)) {
            if (folder.equals("/Home/")) {
                return LocationType.HOME;
            }
            if (folder.equals("/")) {
                return LocationType.FAVORITE;
            }
            if (folder.equals("/Recent/")) {
                return LocationType.RECENT_DESTINATION;
            }
            if (folder.equals("/Marked/")) {
                return LocationType.MARKED_LOCATION;
            }
            if (folder.equals("/Work/")) {
                return LocationType.WORK;
            }
            if (folder.equals("/Search/")) {
                return null;
            }
            // Any other non-empty folder, such as "/Other/", throws a RuntimeException rather than
            // returning null. New folder names need a case here.
            throw new RuntimeException("Can't determine LocationType because of unknown folder: " + folder);
        }
        return null;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    public SigLocation(long id, AddressFields atvAddressFields, GeoPoint geoPoint, GeoPoint mapPoint, PoiRepository poiRepository, List<String> list, long timestamp, LocationType locationType, Map<String, String> map, String folderName, long version) {
        this.id = id;
        this.address = atvAddressFields;
        this.rawPoint = geoPoint;
        this.mapPoint = mapPoint;
        this.repository = poiRepository;
        // photoIds is always a fresh ArrayList owned by this instance, copied from the argument
        // when it has elements. Later changes to the caller's list therefore do not reach it.
        if (!NavUtils.isEmptyCollection(list)) {
            this.photoIds = new ArrayList(list);
        } else {
            this.photoIds = new ArrayList();
        }
        this.timestamp = timestamp;
        this.type = locationType;
        // A null map becomes the empty map. Otherwise the entries are copied and wrapped as
        // unmodifiable, so properties cannot be changed through this object.
        if (map != null) {
            this.properties = Collections.unmodifiableMap(new HashMap(map));
        } else {
            this.properties = Collections.emptyMap();
        }
        this.folderName = folderName;
        this.version = version;
    }

    public SigLocation(SigLocation sigLocation) {
        this.id = sigLocation.id;
        this.address = sigLocation.address;
        this.rawPoint = sigLocation.rawPoint;
        this.mapPoint = sigLocation.mapPoint;
        this.repository = sigLocation.repository;
        // The photo list is copied again, while properties is shared, because the properties map
        // is never modifiable.
        this.photoIds = new ArrayList(sigLocation.photoIds);
        this.timestamp = sigLocation.timestamp;
        this.type = sigLocation.type;
        this.properties = sigLocation.properties;
        this.folderName = sigLocation.folderName;
        this.version = sigLocation.version;
        this.visible = sigLocation.visible;
    }

    @Override
    public Location2 copy() {
        // copy goes through repository.replaceLocation instead of the copy constructor, so the
        // repository decides which instance comes back.
        return this.repository.replaceLocation(this);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SigLocation, including a subclass, with the same id is equal, whatever its other
        // fields hold.
        if (!(obj instanceof SigLocation)) {
            return false;
        }
        return ((SigLocation) obj).id == this.id;
    }

    @Override
    public GeoPoint getPosition() {
        // A POI always reports its raw coordinate; other types use the map-matched point when one
        // exists. Calling equals on the constant keeps a null type from throwing.
        if (this.mapPoint != null && !LocationType.POI.equals(this.type)) {
            return this.mapPoint;
        }
        return this.rawPoint;
    }

    @Override
    public String getName() {
        return this.repository.getLocationName(this);
    }

    @Override
    public GeoPoint getCoordinate() {
        return this.rawPoint;
    }

    @Override
    public AddressFields getAddressFields() {
        return this.address;
    }

    public int hashCode() {
        // Truncates the long id to its low 32 bits: id 4294967297 hashes to 1, the same as id 1,
        // yet the two still differ under equals.
        return (int) this.id;
    }

    public String getFolderName() {
        return this.folderName;
    }

    @Override
    public List<String> getPhotoIds() {
        // Callers get a read-only view of the internal list, not a copy.
        return Collections.unmodifiableList(this.photoIds);
    }

    @Override // java.lang.Object
    public String toString() {
        // Name and folder are fetched from the repository while the string is built, and the
        // folderName field is printed under the UUID label.
        StringBuilder sb = new StringBuilder("SigLocation2[");
        sb.append("h=");
        sb.append(this.id);
        if (this.rawPoint != null) {
            sb.append(",raw=(");
            sb.append(this.rawPoint.getLatitude());
            sb.append(",");
            sb.append(this.rawPoint.getLongitude());
            sb.append("),");
        } else {
            sb.append(",raw=(null),");
        }
        if (this.mapPoint != null) {
            sb.append("mm=(");
            sb.append(this.mapPoint.getLatitude());
            sb.append(",");
            sb.append(this.mapPoint.getLongitude());
        } else {
            sb.append("mm=(null");
        }
        sb.append("),");
        sb.append("name=");
        sb.append(getName());
        sb.append(",");
        sb.append("folder=");
        sb.append(getFolder());
        sb.append(",");
        sb.append("ts=");
        sb.append(this.timestamp);
        sb.append(",");
        sb.append("type=");
        sb.append(this.type.name());
        sb.append(",");
        sb.append("address=");
        sb.append(this.address);
        sb.append(",");
        sb.append("UUID=");
        sb.append(this.folderName);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    public long getVersion() {
        return this.version;
    }

    @Override
    public long getId() {
        return this.id;
    }
}
