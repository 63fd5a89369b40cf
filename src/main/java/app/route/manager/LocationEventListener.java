/*
 * Routing component contract whose six methods each take one MapMatchListener callback type
 * (candidate, status, result or progress listener); onLocationProgress also takes an int
 * characteristics value.
 */
package app.route.manager;

import app.task.listener.MapMatchListener;

public interface LocationEventListener extends RoutingComponent {
	void onLocationSaved(final MapMatchListener.CandidateListener listener);

	void onLocationRemoved(final MapMatchListener.CandidateListener listener);

	void onLocationsChanged(final MapMatchListener.MapMatchStatusListener listener);

	void onLocationError(final MapMatchListener.MapMatchResultCallback listener);

	void onLocationUpdated(final MapMatchListener.MapMatchStatusListener listener);

	void onLocationProgress(final MapMatchListener.MapMatchCallback listener, final int characteristics);
}
