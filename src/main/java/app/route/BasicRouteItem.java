/*
 * Wraps an address, two optional points, a label and a location type in final fields so they can
 * serve as a route stop through Location2. getPosition chooses between start and poi according to
 * kind, and falls back to the other point when the preferred one is null. equals and hashCode
 * cover source, start, label and kind but not poi or metrics, so copy() returns an object equal to
 * the original. toPersistentString relies on this to find the item in the PoiRepository and store
 * its index, and most other Location2 members return fixed defaults.
 */
package app.route;

import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Location2.LocationType;
import app.route.poi.PoiRepository;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BasicRouteItem implements Location2 {
    public final AddressFields source;
    public final GeoPoint start;
    public final GeoPoint poi;
    public final PoiRepository metrics;
    public final String label;
    public final LocationType kind;

    @Override
    public GeoPoint getPosition() {
        // A POI item prefers start and falls back to poi, while every other kind, including a null
        // kind, prefers poi and falls back to start. For example, a POI item with both points set
        // returns start, and the same item of another kind returns poi.
        if (LocationType.POI.equals(this.kind)) {
            GeoPoint position = this.start;
            if (position == null) {
                position = this.poi;
            }
            return position;
        } else {
            GeoPoint position = this.poi;
            if (position == null) {
                position = this.start;
            }
            return position;
        }
    }

    @Override
    public String getName() {
        return this.label;
    }

    /**
     * No argument is checked. getPosition, equals and hashCode all accept null fields, but
     * toPersistentString needs metrics to be non-null.
     */
    public BasicRouteItem(AddressFields addressFields, GeoPoint start, GeoPoint poi, PoiRepository poiRepository, String label, LocationType locationType) {
        this.source = addressFields;
        this.start = start;
        this.poi = poi;
        this.metrics = poiRepository;
        this.label = label;
        this.kind = locationType;
    }

    @Override
    public LocationType getLocationType() {
        return this.kind;
    }

    @Override
    public List<String> getPhotoIds() {
        return Collections.singletonList("Unknown road");
    }

    @Override
    public Map<String, String> getProperties() {
        return null;
    }

    /**
     * Returns poi as stored, with no fallback to start, unlike getPosition.
     */
    @Override
    public GeoPoint getMapMatchedPosition() {
        return this.poi;
    }

    /**
     * Returns start as stored, with no fallback to poi.
     */
    @Override
    public GeoPoint getCoordinate() {
        return this.start;
    }

    @Override
    public AddressFields getAddressFields() {
        return this.source;
    }

    @Override
    public LocationType getType() {
        return this.kind;
    }

    @Override
    public void save() {
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String toPersistentString() {
        // The lookup uses a fresh copy, which is equal under equals() because poi and metrics are
        // ignored there. The stored string is whatever index the repository reports for that copy,
        // written in decimal.
        return Integer.toString(this.metrics.indexOf(copy()));
    }

    @Override
    public String getFolder() {
        return null;
    }

    @Override
    public Location2 copy() {
        return new BasicRouteItem(this.source, this.start, this.poi, this.metrics, this.label, this.kind);
    }

    @Override
    public void delete() {
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    /**
     * poi and metrics are not compared, so two items that differ only in those fields are equal.
     * Nulls compare equal only to nulls.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BasicRouteItem)) {
            return false;
        }
        BasicRouteItem basicRouteItem = (BasicRouteItem) obj;
        AddressFields addressFields = this.source;
        if (addressFields != null ? !addressFields.equals(basicRouteItem.source) : basicRouteItem.source != null) {
            return false;
        }
        GeoPoint start = this.start;
        if (start != null ? !start.equals(basicRouteItem.start) : basicRouteItem.start != null) {
            return false;
        }
        String label = this.label;
        if (label != null ? !label.equals(basicRouteItem.label) : basicRouteItem.label != null) {
            return false;
        }
        if (this.kind != basicRouteItem.kind) {
            equal = false;
        }
        return equal;
    }

    /**
     * Combines the same four fields that equals compares, with 31 as the multiplier and 0 for
     * null, giving ((source*31 + start)*31 + label)*31 + kind.
     */
    @Override
    public int hashCode() {
        AddressFields addressFields = this.source;
        int kindHash = 0;
        int hashCode = (addressFields != null ? addressFields.hashCode() : 0) * 31;
        GeoPoint start = this.start;
        String label = this.label;
        int hashCode2 = (((hashCode + (start != null ? start.hashCode() : 0)) * 31) + (label != null ? label.hashCode() : 0)) * 31;
        LocationType locationType = this.kind;
        if (locationType != null) {
            kindHash = locationType.hashCode();
        }
        return hashCode2 + kindHash;
    }
}
