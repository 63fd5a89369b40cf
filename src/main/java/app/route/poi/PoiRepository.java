package app.route.poi;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.poi.detail.Address2;
import app.poi.detail.PoiCategory;
import app.poi.detail.PoiDetails;
import app.poi.detail.SigLocation;
import app.task.listener.ShareListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores locations and point-of-interest data.
 */
public interface PoiRepository {

    /**
     * Gets the location name.
     */
    String getLocationName(Location2 location);

    /**
     * Gets the category.
     */
    Place2.PlaceCategory getCategory(int key);

    /**
     * Gets the category by id.
     */
    Place2 getCategoryById(long id);

    /**
     * Gets the location at.
     */
    Location2 getLocationAt(int index);

    /**
     * Gets the label.
     */
    String getLabel(Location2 location);

    /**
     * Looks up the integer ids belonging to a category.
     */
    List<Integer> getCategoryIds(Place2.PlaceCategory category);

    /**
     * Sets the location name.
     */
    void setLocationName(Location2 location, String name);

    /**
     * Sets the int at.
     */
    void setIntAt(String key, int value);

    /**
     * Sets the category.
     */
    void setListener(PoiCategory category);

    /**
     * Sets the label.
     */
    void setLabel(Location2 location, String category);

    /**
     * Executes the update int operation.
     */
    void updateInt(String key, int value);

    /**
     * Same signature as updateInt and setIntAt: a string key with an int value.
     */
    void saveInt(String key, int value);

    /**
     * Attaches a PoiDetails instance to the repository.
     */
    void bindScheduler(PoiDetails controller);

    /**
     * Executes the clear cache operation.
     */
    void clearCache();

    /**
     * Registers a listener for the record with the given id.
     */
    void bindCallback(long id, ShareListener.ShareUpdateListener listener);

    /**
     * Registers the callback.
     */
    void register(ShareListener.ShareCallback listener);

    /**
     * Ids come as a List, so duplicates may be passed. Results go to the given callback.
     */
    void fetchByIds(List<Long> ids, ShareListener.ShareCallback listener);

    /**
     * Same callback type as fetchByIds, selected by category instead of ids.
     */
    void fetchByCategory(Place2.PlaceCategory category, ShareListener.ShareCallback listener);

    /**
     * Takes a Set, so each id appears at most once. Notifies through the nested Listener.
     */
    void loadByIds(Set<Long> ids, Listener listener);

    /**
     * Adds locations.
     */
    void addLocations(List<Location2> units);

    /**
     * Replaces location.
     */
    Location2 replaceLocation(Location2 location);

    /**
     * Finds location.
     */
    Location2 findLocation(String recordId);

    /**
     * The fullest factory. It adds preferences, a category string and a segment id to the
     * createPoiLite parameters.
     */
    SigLocation createPoi(
            long id, Address2 labelSource, GeoPoint location,
            GeoPoint cameraPosition, String zoom, String style, List<String> tags,
            long keyConfigs, Location2.LocationType parentHash,
            Map<String, String> preferences,
            String category, long distanceSegmentIds
    );


    /** Expand categories. */
    Place2.PlaceCategory[] expandCategories(Place2.PlaceCategory groupCategory);

    /**
     * createPoi without preferences, category or segment id.
     */
    SigLocation createPoiLite(
            long id, Address2 labelSource, GeoPoint location,
            GeoPoint cameraPosition, String zoom, String style, List<String> tags,
            long keyConfigs, Location2.LocationType parentHash
    );

    /**
     * createPoiLite without the parent location type.
     */
    SigLocation createPoiFromParams(
            long id, Address2 labelSource, GeoPoint location,
            GeoPoint cameraPosition, String zoom, String style, List<String> tags,
            long keyConfigs
    );

    /**
     * Returns the index of the location.
     */
    int indexOf(Location2 x);

    /**
     * Removes the location.
     */
    void removeLocation(Location2 location);

    /**
     * Removes the item.
     */
    void removeItem(Location2 location);

    interface Listener {
        /**
         * Receives a single int from the repository.
         */
        void onChanged(int i);
    }
}
