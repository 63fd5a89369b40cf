package app.route.manager;

import app.task.listener.MapMatchListener;

/**
 * Callbacks for location save, removal, change, error, update and progress events.
 */
public interface LocationEventListener extends RoutingComponent {
	void onLocationSaved(final MapMatchListener.CandidateListener p0);

	void onLocationRemoved(final MapMatchListener.CandidateListener p0);

	void onLocationsChanged(final MapMatchListener.MapMatchStatusListener p0);

	void onLocationError(final MapMatchListener.MapMatchResultCallback p0);

	void onLocationUpdated(final MapMatchListener.MapMatchStatusListener p0);

	void onLocationProgress(final MapMatchListener.MapMatchCallback p0, final int p1);
}
