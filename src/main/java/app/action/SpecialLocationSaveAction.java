/*
 * Saves a location as the user's Home or Work place through the location storage service and
 * reports the outcome asynchronously. execute parses the source location and a home-or-work flag,
 * then asks the service to store the location under /Home/ or /Work/, with this object as
 * listener. On onChanged, a successful save with observers triggers a lookup whose first hit
 * becomes the primary route before observers are notified. Otherwise the action notifies observers
 * or just releases resources. The source location is deleted if it was a marked one and released
 * otherwise.
 */
package app.action;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.SetSpecialLocationAction;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.action2.ActionKeys;
import app.core.GeoCoderException;
import app.core.Location2;
import app.screens.AppContext;
import app.search3.LocationStorageHelper;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.List;

public class SpecialLocationSaveAction extends RouteSelectionAction implements SetSpecialLocationAction, LocationStorageTask.LocationListener2 {

    /**
     * Obtained in execute; it is released by clearLocations after the outcome is known, or
     * directly when execute does not start a save.
     */
    public LocationStorageTask locationStorageTask = null;
    public Location2 savedLocation = null;
    public boolean isHomeLocation;
    /**
     * Holds a copy of the first stored location found after saving; it is released again by
     * clearLocations right after observers are notified.
     */
    public Location2 newLocation = null;

    public SpecialLocationSaveAction(AppContext context, Uri uri) {
        super(context, uri);
    }

    /**
     * Non-null only while observers are being notified after a lookup that found a location; there
     * is never a secondary route.
     */
    @Override
    public Location2 getPrimaryRoute() {
        return newLocation;
    }

    @Override
    public Location2 getSecondaryRoute() {
        return null;
    }

    /**
     * Releases the storage service and any copied location. It needs locationStorageTask to be
     * set, which execute does first.
     */
    public final void clearLocations() {
        this.locationStorageTask.release();
        if (this.newLocation != null) {
            this.newLocation.release();
        }
    }

    /**
     * The source location comes from the persist key, or else from the id key. The home flag comes
     * from the search verb (SET_HOME), or else from the location type ("Home"). Returns true if
     * either group matched, so a type of "Work" alone yields true with savedLocation still null,
     * which execute rejects. Empty parameters yield false.
     */
    public final boolean parseArguments() {
        boolean parsed = false;
        if (!parameters.isEmpty()) {
            if (ActionKeys.locationPersistKey.resolve(parameters).orNull() != null) {
                savedLocation = appContext.getTaskContext().getTask(ActionKeys.locationPersistKey.resolve(parameters).get());
                parsed = true;
            } else if (ActionKeys.locationIdKey.resolve(parameters).orNull() != null) {
                savedLocation = appContext.getTaskContext().getTask(ActionKeys.locationIdKey.resolve(parameters).get());
                parsed = true;
            }
            if (ActionKeys.searchScreenVerbKey.resolve(parameters).orNull() != null) {
                isHomeLocation = ActionKeys.searchScreenVerbKey.resolve(parameters).get().equals(SearchScreen.SearchAction.SET_HOME);
                parsed = true;
            } else if (ActionKeys.locationTypeKey.resolve(parameters).orNull() != null) {
                isHomeLocation = ActionKeys.locationTypeKey.resolve(parameters).get().equals("Home");
                parsed = true;
            }
        }
        return parsed;
    }

    @Override
    public void onChanged(final boolean saved, final Location2 result) {
        // An analytics event is recorded only for a successful save when logging is enabled, and
        // it is chosen by the home flag.
        if (saved && ActionStats.loggingEnabled) {
            AnalyticsEvent actionEvent;
            if (isHomeLocation) {
                actionEvent = AnalyticsEvent.HOME_LOCATION_SAVED;
            } else {
                actionEvent = AnalyticsEvent.WORK_LOCATION_SAVED;
            }
            ActionStats.recordEvent(actionEvent);
        }
        if (hasObservers()) {
            if (saved) {
                String locationType = null;
                if (isHomeLocation) {
                    locationType = "/Home/";
                } else {
                    locationType = "/Work/";
                }
                // Looks up the entry just stored; clearLocations is deferred to onLocationsLoaded,
                // which receives the result through this listener.
                this.locationStorageTask.findLocation(locationType, this);
            } else {
                notifyObservers();
                clearLocations();
            }
        } else {
            clearLocations();
        }
        // This runs for every outcome: marked source locations are deleted (and logged), others
        // are only released. The field is then cleared.
        if ("/Marked/".equals(savedLocation.getType())) {
            savedLocation.delete();
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MARKED_LOCATION_DELETED);
            }
        } else {
            savedLocation.release();
        }
        savedLocation = null;
    }

    @Override
    public void onLocationsLoaded(List<Location2> locations) {
        // An empty result leaves newLocation null, so observers still get notified but with no
        // primary route.
        if (!locations.isEmpty()) {
            newLocation = locations.get(0).copy();
        }
        notifyObservers();
        clearLocations();
    }

    @Override
    public boolean execute() {
        boolean executed = false;
        try {
            // The service is fetched before parsing, so that the release below can free it on
            // every path that does not start a save.
            locationStorageTask = appContext.getTaskContext().getService(LocationStorageTask.class);
            if (parseArguments() && savedLocation != null) {
                String path = null;
                String displayType = null;
                if (isHomeLocation) {
                    path = "/Home/";
                    Context context = appContext.getNavigationHost().getContext();
                    displayType = context.getString(R.string.navui_home_location);
                } else {
                    path = "/Work/";
                    Context context = appContext.getNavigationHost().getContext();
                    displayType = context.getString(R.string.navui_work_location);
                }
                // Returns with the save only requested; its result arrives later through onChanged
                // on this listener.
                locationStorageTask.addLocation(savedLocation, path, displayType, null, this);
                executed = true;
            }
        } catch (GeoCoderException e) {
            // The location is left unsaved.
        }
        // Covers failed parsing, a missing source location and a GeoCoderException, so in all of
        // these the service is freed and false is returned.
        if (!executed && locationStorageTask != null) {
            locationStorageTask.release();
        }
        return executed;
    }

    @Override
    public void onComplete() {
        LocationStorageHelper.onLocationFailed(SpecialLocationSaveAction.this);
    }
}
