/*
 * Represents one contact search result in the inherited values map, including its list of
 * addresses. activate, addListener and copy pass their work on to every address in the list.
 * createIconFile chooses between a density-specific icon and the provider's default icon. Equality
 * and hashing use only the id.
 */
package app.search.mobile;

import app.core.TaskContext;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.contact.icon.ImageUtils;
import app.util.Extras;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MobileSearchItem extends Extras implements MapIconCache {
    /**
     * Seeds an empty address list, so getAddresses and the loops below work until setAddresses
     * replaces the list. A list later set to null makes those loops throw.
     */
    public MobileSearchItem(long entryId, String subscriptionId) {
        values.put("Id", Long.valueOf(entryId));
        values.put("Provider id", subscriptionId);
        values.put("Addresses", new LinkedList<>());
        values.put("Image path file", null);
    }

    public String getName() {
        return getString("Name");
    }

    public void setName(String name) {
        values.put("Name", name);
    }

    public String getPhoneNumber() {
        return getString("Phone number");
    }

    public String getDescription() {
        return getString("Description");
    }

    public URI getSourceImageUri() {
        return (URI) getObjectOrDefault("Source image uri", null);
    }

    public void setSourceImageUri(URI sourceImageUri) {
        values.put("Source image uri", sourceImageUri);
    }

    /**
     * Provider "p1" with id 42 gives "p1_42".
     */
    public String getItemKey() {
        return getProviderId() + "_" + getId();
    }

    public String getProviderId() {
        return getString("Provider id");
    }

    public List<MobileSearchAddress> getAddresses() {
        return (List) getObjectOrDefault("Addresses", null);
    }

    public void setAddresses(List<MobileSearchAddress> addresses) {
        values.put("Addresses", addresses);
    }

    /**
     * storeHost must be a ContactSearchProvider. The icon path depends on the screen density read
     * from the path provider's context.
     */
    @Override
    public File createIconFile(MapStoreHost storeHost, IconType type) {
        SearchCachePaths pathProvider = ((ContactSearchProvider) storeHost).pathProvider;
        if (pathProvider == null) {
            return null;
        }
        // The specific icon is used only if the file already exists on disk.
        File file = new File(pathProvider.getIconPath(ImageUtils.Density.fromContext(pathProvider.context), this, type));
        if (file.exists()) {
            return file;
        }
        // Falls back to the provider's default image
        return new File(pathProvider.getDefaultIconPath(getProviderId(), type));
    }

    /**
     * Passes activation on to every stored address in list order.
     */
    @Override
    public void activate() {
        for (MapCacheStore address : (List<MapCacheStore>) getObjectOrDefault("Addresses", null)) {
            address.activate();
        }
    }

    /**
     * Inactive or null listeners are ignored, so the addresses are never reached in those cases.
     */
    @Override
    public void addListener(TaskContext listener) {
        if (listener != null && listener.isActive()) {
            for (MapCacheStore address : (List<MapCacheStore>) getObjectOrDefault("Addresses", null)) {
                address.addListener(listener);
            }
        }
    }

    public long getId() {
        return getLong("Id", 0L);
    }

    /**
     * Every address is copied through its own copy into a fresh ArrayList, so the new item's list
     * can change independently. Each element must be a MobileSearchAddress. A missing timestamp is
     * stored as 0.
     */
    @Override
    public MapIconCache copy() {
        MobileSearchItem item = new MobileSearchItem(getId(), getProviderId());
        item.values.put("Name", getName());
        item.values.put("Phone number", getPhoneNumber());
        item.setSourceImageUri(getSourceImageUri());
        item.values.put("Last updated timestamp key", Long.valueOf(getLong("Last updated timestamp key", 0L)));
        List<MobileSearchAddress> addresses = new ArrayList<>();
        for (MapCacheStore address : (List<MapCacheStore>) getObjectOrDefault("Addresses", null)) {
            addresses.add((MobileSearchAddress) address.copy());
        }
        item.setAddresses(addresses);
        return item;
    }

    /**
     * Only the id is compared, so items from two providers with the same id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MobileSearchItem.class != o.getClass()) {
            return false;
        }
        if (getId() == ((MobileSearchItem) o).getId()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same id folding as MobileSearchAddress, so equal ids give equal hashes.
     */
    @Override
    public int hashCode() {
        long j = getId();
        return ((int) (j ^ (j >>> 32))) + 31;
    }

    @Override
    public String toString() {
        return "MobileSearchItemImpl{map=" + values + " }";
    }

    /**
     * True when the version string contains "_default_". A null version throws
     * NullPointerException.
     */
    @Override
    public boolean isValid(String iconVersion) {
        return iconVersion.contains("_default_");
    }
}
