package com.obsatro.navui.taskkit.location;

import app.geo.model.MapPlace;
import app.trip.suggestion.ProposedDestination2;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.MscContext;
import app.search3.RouteMarkType;
import app.core.value.RouteRequest;
import app.util.Action;

import java.util.List;

/**
 * Task for handling locations.
 * 
 */
public interface LocationStorageTask extends MscContext {

    /**
     * Results from location events.
     * 
     */
    public interface LocationListener2 {
        /**
         * A function which is called when a Location2 event occurs.
         * 
         * @param added true when the location was added.
         * @param location added or removed location.
         */
        void onChanged(boolean added, Location2 location);

        /**
         * A function which is called when a Location2 event action is complete.
         */
        void onComplete();
        
        /**
         * Delivers a batch of loaded locations, separately from the per-item onChanged calls.
         */
        void onLocationsLoaded(List<Location2> locations);
    }

    /**
     * Variable construction of location filter parameters.
     *
     */
    public interface LocationFilter {
    }

    /**
     * Variable construction of location search parameters.
     *
     */
    public interface LocationSearchOptions {

    }

    /**
     * An empty options type passed to saveProposedDestination; it declares no members, so
     * implementations define what it carries.
     */
    public interface LocationSaveOptions {

    }

    /**
     * Callback interface for loading a single location.
     * 
     */
    public interface LocationLoadListener {

        /**
         * A function which is called when a location has been loaded.
         * 
         * @param locations the retrieved location.
         */
        void onLocationLoaded(Location2 locations);

        /**
         * Signals that loading failed; it takes no location and gives no reason, so the caller
         * cannot tell why.
         */
        void onFailed();
    }

    /**
     * Adds a location listener to this task.
     * 
     * @param l to invoke when a location event occurs.
     * @see #removeLocationListener(LocationListener2)
     */
    public void addLocationListener(LocationListener2 l);

    /**
     * Remove a listener from this task.
     * 
     * @param l to invoke when a location event occurs.
     * @see #addLocationListener(LocationListener2)
     */
    public void removeLocationListener(LocationListener2 l);

    /**
     * Load locations.
     * 
     * @param listener for the result
     * @return the resulting action.
     */
    public Action getLocation(LocationListener2 listener);

    /**
     * Import a series of locations.
     * 
     * @param request with additional import parameters.
     * @param listener for information about the results from the import action.
     */
    public void importLocations(RouteRequest request, LocationListener2 listener);

    /**
     * Delete a location from the provider.
     * 
     * @param locations to delete.
     * @param l options for the deletion.
     */
    public void deleteLocation(Location2 locations, LocationSearchOptions l);

    /**
     * Find a location in the database.
     * 
     * @param locationName name of the location.
     * @param listener for the result.
     */
    public void findLocation(final String locationName, LocationListener2 listener);

    /**
     * Resolve a position to a location object.
     * 
     * @param position the geo position.
     * @param listener called after the location has been retrieved.
     */
    void updateLocation(GeoPoint position, LocationListener2 listener);

    /**
     * Clears the stored locations.
     */
    public void clearLocations();

    /**
     * Finds the closest location to the provided position.
     * 
     * @param location to search with.
     * @param position of the search.
     * @param markType type of mark depending on object.
     * @param listener for callback of found locations.
     */
    public void reverseGeocode(Location2 location, GeoPoint position, RouteMarkType markType,
            LocationListener2 listener);

    /**
     * Add a location.
     * 
     * @param location to store.
     * @param name optional name.
     * @param description optional description.
     * @param categories assigned to the location.
     * @param listener for the result.
     */
    public void addLocation(Location2 location, String name, String description,
            List<String> categories, LocationListener2 listener);

    /**
     * Rename a location.
     * 
     * @param waypoint to rename.
     * @param oldName Name of destination to rename.
     * @param filter the location filter.
     */
    void renameLocation(Location2 waypoint, String oldName, LocationFilter filter);

    /**
     * Rebuilds a location from a map place and reports it through onLocationLoaded, or reports
     * failure through onFailed.
     */
    public void restoreLocation(MapPlace mapPlace, LocationLoadListener listener);

    /**
     * Save a proposed destination.
     * 
     * @param destination the destination to save.
     * @param options the save options.
     */
    void saveProposedDestination(ProposedDestination2 destination, LocationSaveOptions options);
}
