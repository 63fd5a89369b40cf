/*
 * Turns a parsed latitude and longitude into a geocoding request and sends the results to the
 * callback supplied at construction. The geocoding task comes from app storage through
 * GeoCoderTaskProvider and is only created when search or execute first needs it. A
 * GeoCoderException from the request goes to the error handler instead of reaching the caller.
 */
package app.locationsearch;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import app.context.AppContext;
import app.core.GeoCoderException;
import app.core.GeoPoint;
import app.intent.error.ErrorHandler;
import app.intent.parse.ParseOutcome;
import app.intent.parse.geo.GeoLocation;
import app.screen.NavUtils;
import app.util.DebugFlags;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class CoordinateLocationSearchController implements LocationSearchController {
    public final GeoCoderTask.GeocodeCallback listener;
    public final ErrorHandler dataErrorHandler;
    /**
     * Lazy holder of the geocoding task; both search and execute go through it, so they act on the
     * same task instance.
     */
    public final Lazy geoCoderTask;

    public CoordinateLocationSearchController(AppContext appContext, GeoCoderTask.GeocodeCallback geocodeCallback, ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(geocodeCallback, "listener");
        Intrinsics.checkNotNullParameter(errorHandler, "dataErrorHandler");
        this.listener = geocodeCallback;
        this.dataErrorHandler = errorHandler;
        this.geoCoderTask = NavUtils.lazyNone(new GeoCoderTaskProvider(appContext));
    }

    @Override // app.locationsearch.LocationSearchController
    public void search(ParseOutcome parseOutcome) {
        Intrinsics.checkNotNullParameter(parseOutcome, "data");
        // Only GeoLocation outcomes are accepted; any other ParseOutcome throws
        // IllegalArgumentException, so callers must route text outcomes elsewhere.
        if (!(parseOutcome instanceof GeoLocation)) {
            throw new IllegalArgumentException("CoordinateLocationSearchController can operate only on GeoLocationData".toString());
        }
        try {
            GeoPoint geoPoint = new app.geo.model.GeoPoint(((GeoLocation) parseOutcome).latitude, ((GeoLocation) parseOutcome).longitude);
            ((GeoCoderTask) this.geoCoderTask.getValue()).geocode(geoPoint, 1, this.listener);
        } catch (GeoCoderException e) {
            if (DebugFlags.LOG_ERRORS) {
                String message = e.getMessage();
                String valueOf = String.valueOf(message);
            }
            // The failure reaches the caller only through the handler; successful results reach it
            // only through the listener passed to geocode.
            this.dataErrorHandler.onError(e);
        }
    }

    /**
     * Runs the geocoding task's execute; calling this before any search still creates the task
     * through the lazy holder.
     */
    @Override // app.util.Action
    public void execute() {
        ((GeoCoderTask) this.geoCoderTask.getValue()).execute();
    }
}
