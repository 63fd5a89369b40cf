package app.action;

import com.obsatro.navui.personalizationkit.RoutePredictionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.Location2;
import app.data.PairConsumer;
import app.data.Result2;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import java.util.Objects;

/**
 * Requests route predictions for a location when the prediction settings are on and no route
 * source is present; otherwise removes the location from the planned route.
 */
public final class RoutePredictionCallback2 implements PairConsumer {

    public final DriveToHandler owner;
    public final Result2 routeSource;
    public final boolean trackLearning;

    /**
     * Holds the planning state that accept needs later, when it is called with a location and a
     * planning task.
     */
    public RoutePredictionCallback2(final DriveToHandler owner, final Result2 routeSource, final boolean trackLearning) {
        this.owner = owner;
        this.routeSource = routeSource;
        this.trackLearning = trackLearning;
    }

    @Override
    public final void accept(final Object t, final Object u) {
        // Read into locals so the prediction callback below is handed the same values that this
        // call tested.
        final Result2 routeSource = this.routeSource;
        final boolean trackLearning = this.trackLearning;
        // The pair is expected as (Location2, RoutePlanningTask); any other types fail with
        // ClassCastException.
        final Location2 location = (Location2) t;
        final RoutePlanningTask planningTask = (RoutePlanningTask) u;
        Objects.requireNonNull(owner);

        final boolean haveLocation = routeSource.isPresent();
        final PreferenceStore navSettings = owner.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        boolean hasSettings = false;
        try {
            // Both settings must be true; a missing key throws a PreferenceException, which leaves
            // hasSettings false and takes the waypoint removal path.
            hasSettings = navSettings.getBoolean("com.obsatro.navui.setting.RoutePlanningRoutePredictions")
                    && navSettings.getBoolean("com.obsatro.navui.setting.feature.track.learning");
        } catch (final PreferenceStore.PreferenceException ex) {
            if (DebugFlags.DEBUG_ERRORS) {
                String msg = "Setting is not found" + ex;
            }
        }
        if (hasSettings && !haveLocation) {
            final RoutePredictionTask predictor = owner.appContext.getStorage().getTask(RoutePredictionTask.class);
            // The predictor is given the location's coordinate; l itself stays with the callback.
            predictor.predictRoute(location.getCoordinate(), 1, new RoutePredictionCallback(owner, planningTask, routeSource, location, trackLearning));
        } else {
            // Without predictions the waypoint is dropped, the cancel guard releases its tasks and
            // observers are told.
            planningTask.removeWaypoint(location);
            owner.cancelGuard.execute();
            owner.notifyObservers();
        }

    }

}
