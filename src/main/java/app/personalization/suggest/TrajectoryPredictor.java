/*
 * Each predictRoute call creates a PendingRequest that points back to this predictor and holds the
 * caller's options, adds it to pendingRequests, and passes it to the engine inside a
 * RouteTrajectoryHandler. execute() only empties that set; unlike the suggestion requests, these
 * requests carry no cancelled flag to mark.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.navui.personalizationkit.RoutePredictionTask;

import app.core.GeoPoint;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Route prediction over the personalization engine: each request waits in pendingRequests until
 * the engine answers it through a RouteTrajectoryHandler; releasing the task drops the waiting ones.
 */
public final class TrajectoryPredictor implements RoutePredictionTask {
    public final PersonalizationBridge bridge;
    /**
     * Only added to here, and emptied as a whole by execute().
     */
    public final Set<PendingRequest> pendingRequests = new CopyOnWriteArraySet<>();
    public String mscTagName = "RoutePredictionTask";

    public TrajectoryPredictor(PersonalizationBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void predictRoute(GeoPoint location, int speedDecimetresPerSecond, PredictionOptions options) {
        final PendingRequest request = new PendingRequest(this, options);
        pendingRequests.add(request);
        // The position goes to the engine in degrees (e.g. 13405000 / 1E6 = 13.405), and the speed
        // is passed unchanged in decimetres per second, e.g. 139 for about 50 km/h.
        bridge.personalization.predictRouteTrajectory(
                new Coordinates(location.getLatitudeMicro() / 1E6, location.getLongitudeMicro() / 1E6),
                speedDecimetresPerSecond, new PersonalizationBridge.RouteTrajectoryHandler(request));
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // Only the tag is stored; the enabled flag is not kept.
        this.mscTagName = mscTagName;
    }

    @Override
    public String getMscTagName() {
        return mscTagName;
    }

    @Override
    public void execute() {
        pendingRequests.clear();
    }

    /** One prediction request, answered at most once. */
    public static final class PendingRequest implements PersonalizationBridge.TrajectoryTarget {
        /**
         * Links the request to the predictor that created it.
         */
        public final TrajectoryPredictor owner;
        public final PredictionOptions callback;

        public PendingRequest(TrajectoryPredictor owner, PredictionOptions callback) {
            this.owner = owner;
            this.callback = callback;
        }
    }
}
