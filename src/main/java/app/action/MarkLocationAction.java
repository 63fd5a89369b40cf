/*
 * Marks a stored location as user-marked at raw coordinates taken from the URI, and reports the
 * outcome. execute resolves location_id through storage. When both the location and the
 * coordinates exist, it asks LocationStorageTask to reverse geocode them with this action as
 * listener. onChanged then shows a transient success message or records a failure event, and load
 * results and completion are handed to LocationStorageHelper.
 */
package app.action;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.action2.ActionHost;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.reporting.SuggestionController;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.search3.LocationStorageHelper;
import app.search3.RouteMarkType;
import app.settings.NavigationHost;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.List;

public class MarkLocationAction extends ObservableRouteAction implements ActionHost, LocationStorageTask.LocationListener2 {
    public GeoPoint coordinates = null;
    public final String locationId;

    public MarkLocationAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.locationId = uri.getQueryParameter("location_id");
        String latitude = uri.getQueryParameter("rawCoordinatesLatitude");
        String longitude = uri.getQueryParameter("rawCoordinatesLongitude");
        // Both coordinates must have text and parse as int; a latitude of 52 with a longitude of
        // abc leaves coordinates null, so execute stores nothing.
        if((NavUtils.hasText(latitude)) && (NavUtils.hasText(longitude))) {
            try {
                this.coordinates = new GeoPoint2(Integer.parseInt(latitude), Integer.parseInt(longitude));
            }
            catch(NumberFormatException e) {
                // malformed coordinates leave the point unset
            }
        }
    }

    @Override
    public void onChanged(boolean isValueChanged, Location2 loc) {
        // A false isValueChanged counts as a failure: no message is shown, and the event is
        // recorded only when logging is on.
        if(isValueChanged) {
            if(ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.LOCATION_MARKING_SUCCEEDED);
            }

            NavigationHost host = this.appContext.getSystemPort();
            String message = host.getContext().getString(R.string.navui_mark_location_successful);
            host.getViewModel(SuggestionController.class).getSnapshot().setMessage(message).setTransientMode(true).build().show();
        }
        else if(ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LOCATION_MARKING_FAILED);
        }
    }

    @Override
    public boolean execute() {
        LocationStorageTask storageTask = this.appContext.getStorage().getService(LocationStorageTask.class);
        Location2 location = null;
        if(this.locationId != null) {
            location = this.appContext.getStorage().getTask(this.locationId);
        }

        // Each location fetched by id is released exactly once: here after reverseGeocode starts,
        // or in the check below when coordinates are missing.
        if((location != null) && (this.coordinates != null)) {
            storageTask.reverseGeocode(location, this.coordinates, RouteMarkType.USER_MARKED, this);
            location.release();
        }
        else if(DebugFlags.enabled) {
        }

        if((location != null) && (this.coordinates == null)) {
            location.release();
        }

        return true;
    }

    @Override
    public void onComplete() {
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override
    public void onLocationsLoaded(List locations) {
        LocationStorageHelper.onResultsReceived(this, locations);
    }
}
