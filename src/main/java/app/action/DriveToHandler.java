/*
 * Resolves a destination string, and an optional departure string, into locations and starts route
 * planning to the destination. Every location that resolveLocation finds is tracked in
 * cancelGuard, so a run that fails can hand them all back through cancelGuard.execute. The
 * destination is pinned on the map and kept only if RoutePredicate passes it. Planning starts only
 * when FavoriteLocationSupplier also yields a planning task.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.DriveToAction;
import com.obsatro.navui.appkit.action.StartDriveToAction;

import app.screens.AppContext;
import app.util.CompositeReleasable;
import app.util.Preconditions;
import app.core.Location2;
import app.core.TaskContext;
import app.data.ObservableSource;
import app.data.Result2;

/**
 * DriveTo action handler.
 */
public class DriveToHandler extends ObservableRouteAction implements DriveToAction {

    /**
     * Gathers the locations found during one execute; it is executed when the route could not be
     * started.
     */
    public final CompositeReleasable cancelGuard = new CompositeReleasable();

    public final TaskContext locationResolver;

    public DriveToHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
        this.locationResolver = context.getTaskContext();
    }

    /**
     * Looks the string up through the task context, reports failures to LocationFailureListener
     * and tracks any location it finds for later release.
     */
    public final Result2<Location2> resolveLocation(String string) {
        return Result2.ofNullable(string)
                .map(locationResolver::getTask)
                .flatMap(Result2::ofNullable)
                .onError(new LocationFailureListener(this))
                .ifPresent(cancelGuard::track);
    }

    @Override
    public boolean execute() {
        // The destination is required, so a missing key fails here before anything is resolved.
        Preconditions.checkArgument(parameters.containsKey(StartDriveToAction.destinationLocationKey),
                "Missing parameter Destination location");

        String destinationLocation = StartDriveToAction.destinationLocationKey.resolve(parameters).orNull();
        Result2<Location2> destination = null;
        Result2<Location2> departure;
        boolean showPrefredRouteOnly;
        // showPreferredRouteOnly is read only when a departure is given; without one, the
        // departure is a failure result and the flag stays false.
        if (parameters.get(StartDriveToAction.departureLocationKey) != null) {
            showPrefredRouteOnly = Boolean.TRUE.equals(parameters.get(StartDriveToAction.showPreferredRouteOnlyKey));
            departure = resolveLocation((String) parameters.get(StartDriveToAction.departureLocationKey));
        } else {
            departure = Result2.failure(new IllegalArgumentException("Departure location is optional."));
            showPrefredRouteOnly = false;
        }

        destination = resolveLocation(destinationLocation);
        // The pin is dropped before the vehicle-profile check, so it shows even when no route is
        // then planned.
        destination.ifPresent(new RouteResultConsumer(this));
        final Result2 target = destination
                .filter(new RoutePredicate(this), new ObservableSource(destination));
        boolean result = false;
        // The planning task is only fetched for a destination that passed the check; the route
        // starts when both are present.
        if (target.isPresent()) {
            final Result2 planningTask = (Result2) new FavoriteLocationSupplier(this).get();
            target.ifBothPresent(planningTask, new RoutePredictionCallback2(this, departure, showPrefredRouteOnly));
            result = planningTask.isPresent();
        }

        if (!result) {
            cancelGuard.execute();
        }

        return result;
    }

}
