/*
 * Saves a location as a favourite in three asynchronous steps. execute resolves the location and
 * its name from exactly two parameters and asks the location storage task for the locations stored
 * under "/". onLocationsLoaded then picks an automatic name against those locations and adds the
 * location under "/". onChanged receives the outcome: it releases the storage task, records the
 * saved location or shows a failure message, and notifies observers. It then deletes or releases
 * the source location and hides the map pin near it. The primary route is the saved location, the
 * secondary route is the location being added, and both are cleared at the end of onChanged.
 */
package app.action;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.AddFavoriteLocationAction;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.action2.ActionKeys;
import app.core.GeoPoint;
import app.core.Location2;
import app.search3.LocationStorageHelper;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import app.settings.NavigationHost;
import app.reporting.SuggestionController;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.List;

public class AddFavoriteLocation extends RouteSelectionAction implements AddFavoriteLocationAction, LocationStorageTask.LocationListener2 {
    /**
     * Obtained in execute and released in onChanged; onLocationsLoaded adds the location only
     * while this is set.
     */
    public LocationStorageTask locationStorage;
    /**
     * Set only on success in onChanged, read through getPrimaryRoute, and cleared again before
     * onChanged returns.
     */
    public Location2 savedLocation;
    public String locationName;
    /**
     * The location being added, set in execute and read back through getSecondaryRoute until
     * onChanged clears it.
     */
    public Location2 location;
    public AddFavoriteLocation(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public Location2 getSecondaryRoute() {
        return this.location;
    }
    
    @Override
    public void onChanged(boolean success, Location2 location) {
        this.locationStorage.release();
        if (success) {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.LOCATION_SAVED);                
            }
            // Stored before notifyObservers so observers can read the result through
            // getPrimaryRoute during the notification.
            this.savedLocation = location;
        }else{
            /* Show failure message to user */
            final String reason =
                    appContext.getSystemPort().getContext()
                        .getString(R.string.navui_unable_add_places);

            final SuggestionController appSug =
                    appContext.getSystemPort().getViewModel(SuggestionController.class);
            appSug.getSnapshot().setMessage(reason).setCancelable(true).build().show();
        }

        notifyObservers();
        // The coordinate is read here, before the location is deleted or released below, so the
        // pin comparison can still use it.
        final GeoPoint addedPoint = this.location.getCoordinate();

        // Check if this is a "Marked" location. Marked location corresponds
        // to a location marked on map by touch interaction
        // The transient location is no more required, so deleting it
        if ("/Marked/".equals(this.location.getFolder())) {
            this.location.delete();

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MARKED_LOCATION_DELETED);
            }

        } else {
            this.location.release();
        }
        
        // Hide the map pin when it marks the added location
        final MapPresenter ctx = (MapPresenter) appContext.getRouteState();
        final SigDefaultMap map = ctx.map;

        if (map != null) {
            if (null != this.location) {
                final GeoPoint pinPoint = map.pushPin.getBounds();
                if (null != pinPoint) {
                    final GeoPoint locationPoint = addedPoint;

                    // The pin is hidden only when it is within 50 of the added point on both axes,
                    // using the values the GeoPoint getters return. For example, differences of 30
                    // and 60 keep the pin shown, because the second axis fails.
                    final boolean latitudeClose = Math.abs(pinPoint.getLatitude() - locationPoint.getLatitude()) <= 50;
                    final boolean longitudeClose = Math.abs(pinPoint.getLongitude() - locationPoint.getLongitude()) <= 50;

                    if (latitudeClose && longitudeClose) {
                        map.hide();
                    }
                }
            }
        }
        // Both references are cleared so the finished action no longer reports either route.
        this.location = null;
        this.savedLocation = null;        
    }
    

    @Override
    public void onLocationsLoaded(List<Location2> providedLocations) {

        if (this.locationStorage != null) {
            final NavigationHost navigation = appContext.getSystemPort();
            final String autoname =                
                    NavTextUtils.getAutoPlaceName(
                            navigation.getContext(), this.locationName, providedLocations);
            // Stored in the root folder "/" under the generated name, with this action as
            // listener, so the result arrives in onChanged.
            this.locationStorage.addLocation(this.location, "/",
                    autoname, null, this);
        }
    }

    @Override
    public boolean execute() {
        // Exactly two parameters are required; any other count throws before any storage task is
        // obtained.
        final int parametersSize = parameters.size();
        if (parametersSize == 2) {
            // Tries the favourite-location key first and falls back to the generic location id key
            // when it fails; the resolved value is then looked up through LocationLookupFunction.
            this.location =
                    (Location2) AddFavoriteLocationAction.favoriteLocationKey.resolve(this.parameters)
                                        .flatMapError(error -> ActionKeys.locationIdKey.resolve(this.parameters))
                                        .map(new LocationLookupFunction(this))
                                        .get();
            // Resolved with the same fallback order: the favourite-specific name key first, then
            // the generic name key.
            this.locationName =
                    AddFavoriteLocationAction.locationNameKey.resolve(this.parameters)
                                        .flatMapError(error -> ActionKeys.locationNameKey.resolve(this.parameters))
                                        .get();
        } else {
            throw new IllegalStateException("Expecting 2 arguments got " + parametersSize);
        }

        this.locationStorage = this.appContext.getStorage().getTask(LocationStorageTask.class);

        /* Load the stored locations; saving continues in onLocationsLoaded */
        this.locationStorage.findLocation("/", this);
        // Returns true as soon as the lookup is requested; the save itself finishes later in the
        // callbacks.
        return true;
    }

    @Override
    public Location2 getPrimaryRoute() {
        return this.savedLocation;
    }

    @Override
    public void onComplete() {
        LocationStorageHelper.onLocationFailed(this);
    }
}
