/*
 * Gathers the inputs for a new location in public fields and hands them all to
 * PoiRepository.createPoi, which returns the SigLocation.
 */
package app.poi.detail;

import app.core.GeoPoint;
import app.core.Location2;
import app.route.poi.PoiRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigLocationBuilder {
    public String name;
    public final PoiRepository repository;
    public Address2 address;
    public String folderName;
    public GeoPoint mapPoint;
    public long timestamp;
    /**
     * Unset fields default to an ADDRESS type and to empty, mutable photo and property
     * collections.
     */
    public Location2.LocationType locationType = Location2.LocationType.ADDRESS;
    public List<String> photoIds = new ArrayList();
    public Map<String, String> properties = new HashMap();
    public GeoPoint rawPoint;
    public String uuid;
    public long id;
    public long version;

    public SigLocationBuilder(PoiRepository poiRepository) {
        this.repository = poiRepository;
    }

    public SigLocation build() {
        // name is passed on here although SigLocation has no name field of its own; SigLocation
        // reads its name back from the repository.
        return this.repository.createPoi(this.id, this.address, this.rawPoint, this.mapPoint, this.folderName, this.name, this.photoIds, this.timestamp, this.locationType, this.properties, this.uuid, this.version);
    }
}
