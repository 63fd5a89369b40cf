/*
 * Holds one address of a search result in the inherited values map, under fixed string keys. The
 * id is fixed at construction, and equality and hashing depend on it alone. copy rebuilds an
 * instance from the stored fields. getCacheFile joins the provider's current path with the stored
 * icon file path.
 */
package app.search.mobile;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.map.cache.MapCacheStore;
import app.map.cache.MapStoreHost;
import app.util.Extras;

import java.io.File;

public class MobileSearchAddress extends Extras implements MapCacheStore {
    public MobileSearchAddress(long id) {
        values.put("Id", Long.valueOf(id));
    }

    public Location2 getLocation() {
        return (Location2) getObjectOrDefault("com.obsatro.navui.appkit.search.LOCATION_KEY", null);
    }

    public void setLocation(Location2 location) {
        values.put("com.obsatro.navui.appkit.search.LOCATION_KEY", location);
    }

    public String getOneLineAddress() {
        return getString("One line text address");
    }

    public void setIconFilepath(String iconFilepath) {
        values.put("Icon filepath", iconFilepath);
    }

    public void setIconId(int iconId) {
        values.put("Icon id", Integer.valueOf(iconId));
    }

    public int getLabelId() {
        return getInt("Label id", 0);
    }

    public void setLabelId(int labelId) {
        values.put("Label id", Integer.valueOf(labelId));
    }

    public void setHidden(boolean hidden) {
        values.put("Is hidden", Boolean.valueOf(hidden));
    }

    public boolean isHidden() {
        return getBoolean("Is hidden", false);
    }

    public long getId() {
        return getLong("Id", 0L);
    }

    @Override
    public GeoPoint getEntry() {
        return (GeoPoint) getObjectOrDefault("Coordinate", null);
    }

    @Override
    public void setEntry(GeoPoint entry) {
        values.put("Coordinate", entry);
    }

    /**
     * Stores the value under the one-line text address key, which is the key getOneLineAddress
     * reads.
     */
    @Override
    public void setFileName(String oneLineAddress) {
        values.put("One line text address", oneLineAddress);
    }

    /**
     * storeHost must be a ContactSearchProvider, or the cast throws. With no path provider the
     * result is null. The two strings are joined with no separator, so "/cache/" plus "a.png"
     * gives "/cache/a.png".
     */
    @Override
    public File getCacheFile(MapStoreHost storeHost) {
        SearchCachePaths pathProvider = ((ContactSearchProvider) storeHost).pathProvider;
        if (pathProvider == null) {
            return null;
        }
        return new File(pathProvider.getCurrentPath() + getString("Icon filepath"));
    }

    /**
     * Releases the stored location if there is one, and does nothing otherwise.
     */
    @Override
    public void activate() {
        Location2 location = (Location2) getObjectOrDefault("com.obsatro.navui.appkit.search.LOCATION_KEY", null);
        if (location != null) {
            location.release();
        }
    }

    /**
     * A null listener throws NullPointerException here.
     */
    @Override
    public void addListener(TaskContext listener) {
        listener.isActive();
    }

    /**
     * The coordinate object is shared with the original rather than rebuilt. The location is
     * passed through Location2.copy, and only when one is present.
     */
    @Override
    public MobileSearchAddress copy() {
        MobileSearchAddress address = new MobileSearchAddress(getId());
        address.setEntry(getEntry());
        address.setHidden(isHidden());
        address.values.put("Icon filepath", getString("Icon filepath"));
        address.setIconId(getInt("Icon id", 0));
        address.setLabelId(getLabelId());
        address.values.put("One line text address", getOneLineAddress());
        Location2 location = getLocation();
        if (location != null) {
            address.setLocation(location.copy());
        }
        return address;
    }

    /**
     * Two addresses with the same id are equal even if their text, icon or location differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MobileSearchAddress.class != o.getClass()) {
            return false;
        }
        if (getId() == ((MobileSearchAddress) o).getId()) {
            return true;
        }
        return false;
    }

    /**
     * Uses only the id, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        long j = getId();
        // XORs the high and low 32-bit halves of the id, then adds 31. For example, id 5 gives 5 +
        // 31 = 36.
        return ((int) (j ^ (j >>> 32))) + 31;
    }

    @Override
    public String toString() {
        // The values map printed here already contains the stored location, if any.
        return "MobileSearchAddressImpl{map=" + values + "mLocation2String='" + null + '\'' + '}';
    }
}
