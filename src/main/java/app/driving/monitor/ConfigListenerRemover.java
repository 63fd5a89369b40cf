/*
 * Tracked by RouteStartDetector right after it registers its lifecycle listener, so executing its
 * subscriptions on lifecycle stop unregisters that listener again.
 */
package app.driving.monitor;

import app.util.Action;

/** Removes {@link RouteStartDetector#lifecycleListener2} from the detector's app context. */
public final class ConfigListenerRemover implements Action {

    public final RouteStartDetector detector;

    public ConfigListenerRemover(RouteStartDetector detector) { this.detector = detector; }

    @Override
    public final void execute() {
        detector.appServices.removeListener(detector.lifecycleListener2);
    }
}
