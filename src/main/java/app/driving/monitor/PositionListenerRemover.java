/*
 * Tracked by RouteStartDetector right after it adds its position listener, so its subscriptions
 * detach that listener on lifecycle stop, using the detector's positionTask field as it is at that
 * moment.
 */
package app.driving.monitor;

import app.util.Action;

/** Removes {@link RouteStartDetector#positionListener} from the detector's position task. */
public final class PositionListenerRemover implements Action {

    public final RouteStartDetector detector;

    public PositionListenerRemover(RouteStartDetector detector) { this.detector = detector; }

    @Override
    public final void execute() {
        detector.positionTask.removeSourceListener(detector.positionListener);
    }
}
