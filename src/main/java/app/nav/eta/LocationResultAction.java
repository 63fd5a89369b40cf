/*
 * Base for actions that turn parsed intent data into a location shown on screen. The constructor
 * sets up three lazy values: the ParseOutcome from the PARSED_DATA parameter, an ErrorHandler from
 * the ERROR_HANDLER parameter or else a new IntentErrorHandler, and a search controller chosen by
 * the type of the parse result. execute gets the controller and the parsed data and starts the
 * search. Results return through geoCoderCallback, which shows the first location through the
 * LocationDisplay and then executes the same controller. The lazy values are first read in
 * execute, so the parameters must be set before it runs.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import app.core.Location2;
import app.intent.error.ErrorHandler;
import app.intent.error.IntentErrorHandler;
import app.intent.keys.IntentActionKeys;
import app.intent.parse.ParseOutcome;
import app.intent.parse.geo.GeoLocation;
import app.locationsearch.CoordinateLocationSearchController;
import app.locationsearch.FreeTextLocationSearchController;
import app.locationsearch.LocationDisplay;
import app.locationsearch.LocationSearchController;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.List;
import java.util.Objects;

public abstract class LocationResultAction extends ActionHandlerBase {
    /**
     * Lazily resolved ParseOutcome; reading it without a PARSED_DATA parameter fails the non-null
     * check in its provider.
     */
    public final kotlin.Lazy data;
    /**
     * Lazily chosen handler: the caller's ERROR_HANDLER parameter when present, otherwise a new
     * IntentErrorHandler for this context.
     */
    public final kotlin.Lazy errorHandler;

    /**
     * Lazily built search controller, read by both execute and geoCoderCallback so that both work
     * with the same instance.
     */
    public final kotlin.Lazy displayTask;

    /**
     * Receives the geocoder results, displays the first one, and then executes the controller held
     * in displayTask.
     */
    public final GeoCoderTask.GeocodeCallback geoCoderCallback;
    /**
     * Set from the constructor argument, but public and non-final, so it can be replaced before
     * results arrive.
     */
    public LocationDisplay displayController;

    public LocationResultAction(final AppContext appContext, final Uri actionUri, final LocationDisplay locationDisplay) {
        super(appContext, actionUri);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionUri, "uri");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationDisplay, "displayController");
        this.displayController = locationDisplay;

        final class ParsedDataProvider extends kotlin.jvm.internal.Lambda<ParseOutcome> implements kotlin.jvm.functions.Function0<ParseOutcome> {
            ParsedDataProvider() {
                super(0);
            }

            @Override
            public ParseOutcome invoke() {
                Object parsedData = LocationResultAction.this.getParameter(IntentActionKeys.PARSED_DATA);
                Preconditions.requireNonNullWithMessage(parsedData, "Empty PARSED_DATA_KEY");
                // The cast assumes the parameter holds a ParseOutcome; any other type throws
                // ClassCastException on first access.
                return (ParseOutcome) parsedData;
            }
        }
        this.data = NavUtils.lazyNone(new ParsedDataProvider());

        final class ErrorHandlerProvider extends kotlin.jvm.internal.Lambda<ErrorHandler> implements kotlin.jvm.functions.Function0<ErrorHandler> {
            ErrorHandlerProvider() {
                super(0);
            }

            @Override
            public ErrorHandler invoke() {
                ActionHandlerBase owner = LocationResultAction.this;
                IntentActionKeys keys = IntentActionKeys.INSTANCE;
                ErrorHandler handler = owner.getParameter(IntentActionKeys.ERROR_HANDLER);
                // A missing parameter falls back to a new IntentErrorHandler built on this
                // action's context.
                return handler == null ? new IntentErrorHandler(appContext) : handler;
            }
        }
        this.errorHandler = NavUtils.lazyNone(new ErrorHandlerProvider());

        this.geoCoderCallback = new GeoCoderTask.GeocodeCallback() {
            @Override
            public final void onResults(final List<Location2> list) {
                final LocationResultAction locationResultAction = LocationResultAction.this;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                Objects.requireNonNull(locationResultAction);
                if (DebugFlags.VERBOSE) {
                    new StringBuilder().append("onLocationsRetrieved ").append(list).toString();
                }
                // Only the first result is used: an empty list throws IndexOutOfBoundsException,
                // and any further results are ignored.
                Location2 location = list.get(0);
                if (DebugFlags.DEBUG) {
                    new StringBuilder().append("display location as a PIN or END point").append(location).toString();
                }
                final LocationDisplay display = locationResultAction.displayController;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(location, "location");
                display.display(location);
                ((LocationSearchController) locationResultAction.displayTask.getValue()).execute(); // Action.execute ends the controller (finish)
            }
        };

        final class DisplayTaskProvider extends kotlin.jvm.internal.Lambda<LocationSearchController> implements kotlin.jvm.functions.Function0<LocationSearchController> {
            DisplayTaskProvider() {
                super(0);
            }

            @Override
            public LocationSearchController invoke() {
                // A GeoLocation result gets a coordinate search, and every other outcome falls
                // through to a free-text search; reading data here also forces the parsed-data
                // lazy value.
                if (((ParseOutcome) LocationResultAction.this.data.getValue()) instanceof GeoLocation) {
                    AppContext context = appContext;
                    LocationResultAction owner = LocationResultAction.this;
                    GeoCoderTask.GeocodeCallback callback = owner.geoCoderCallback;
                    ErrorHandler value = (ErrorHandler) owner.errorHandler.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "errorHandler");
                    return new CoordinateLocationSearchController(context, callback, value);
                }
                Object searchTypes = FreeTextLocationSearchController.SEARCH_TYPES;
                AppContext context = appContext;
                LocationResultAction owner = LocationResultAction.this;
                GeoCoderTask.GeocodeCallback callback = owner.geoCoderCallback;
                ErrorHandler value = (ErrorHandler) owner.errorHandler.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "errorHandler");
                return new FreeTextLocationSearchController(context, callback, value);
            }
        }
        this.displayTask = NavUtils.lazyNone(new DisplayTaskProvider());
    }

    @Override
    public boolean execute() {
        if (DebugFlags.VERBOSE) {
            new StringBuilder().append("onAction() with parameters = ").append(parameters).toString();
        }
        // displayTask is read first, which in turn evaluates data to pick the controller type, so
        // a missing PARSED_DATA fails here.
        LocationSearchController controller = (LocationSearchController) displayTask.getValue();
        ParseOutcome parsedData = (ParseOutcome) data.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parsedData, "data");
        // The controller reports back through geoCoderCallback; returning true does not depend on
        // the search outcome.
        controller.search(parsedData);
        return true;
    }
}
