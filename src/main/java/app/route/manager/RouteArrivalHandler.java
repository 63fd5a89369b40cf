/*
 * Handles route progress events for the guidance manager's tracker. Events for a route other than
 * the tracked one are ignored; otherwise the event's route becomes the tracked route and the
 * reversed flag picks the path. When reversed is set, it clears the active route info and the
 * route's guidance cache, and sends null payloads to the instruction, distance and guidance
 * listeners. It then may publish a REACHED status, notifies the destination listeners and resets
 * the notifier. When reversed is clear, it refreshes route info and progress counts.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.destination.Destination;
import app.core.value.RoutePosition;
import app.core.value.RouteStatus;
import app.core.value.RouteTask;
import app.route.plan.RouteParams;
import app.route.plan.RouteSummary;
import app.route.manager.tracking.PositionSource;
import app.screen.NavUtils;
import app.ui.search.SearchUi;
import app.util.DebugFlags;

import m0.a.g0.f;

public final class RouteArrivalHandler implements f {
	public final GuidanceManagerImpl.RouteProgressTracker guidanceListener;

	public RouteArrivalHandler(final GuidanceManagerImpl.RouteProgressTracker guidanceListener) {
		this.guidanceListener = guidanceListener;
	}

	@Override public final void e(final Object o) {
		final GuidanceManagerImpl.RouteProgressTracker guidanceListener = this.guidanceListener;
		final RouteParams d = (RouteParams) o;
		final RouteTask route = d.route;
		final RouteTask currentRoute = guidanceListener.currentRoute;
		// A null current route means nothing is tracked yet, so the first event is adopted; an
		// event whose id differs from the tracked one is dropped.
		if (currentRoute == null || currentRoute.getId() == route.getId()) {
			guidanceListener.currentRoute = route;
			if (d.reversed) {
				final GuidanceManagerImpl manager = guidanceListener.this$0;
				if (DebugFlags.DEBUG_LOGGING) {
					final String message = "onRouteArrival: " + route + " [" + Thread.currentThread().getId() + "]";
				}
				manager.activeRouteInfo = null;
				// The cache is keyed by the route handle boxed as Long, not by its id; a route
				// with no cache entry skips the clear.
				final GuidanceCache cache = manager.guidanceCaches.remove(Long.valueOf(route.getHandle()));
				if (cache != null) {
					cache.clear();
				}
				// Each listener list is given null, and -1 for distance, after the route's state
				// has been removed above.
				for (final CurrentRouteTask.InstructionListener listener : manager.instructionListeners) {
					listener.onInstructionChanged(null);
				}
				for (final CurrentRouteTask.DistanceListener listener : manager.distanceListeners) {
					listener.onDistanceChanged(null, -1);
				}
				for (final CurrentRouteTask.GuidanceListener listener : manager.guidanceListeners) {
					listener.onGuidanceChanged(null);
				}
				final ArrivalStatusProvider provider = (ArrivalStatusProvider) manager.arrivalStatusProvider;
				final PositionSource source = provider.positionSource;
				final RoutePosition position;
				// A missing position source or destination leaves the value null, which skips the
				// REACHED status below.
				if (source == null) {
					position = null;
				} else {
					position = source.getPosition();
				}
				final Location2 destination = provider.destination;
				final GeoPoint point;
				if (destination == null) {
					point = null;
				} else {
					point = destination.getPosition();
				}
				// the destination counts as reached within 50 m of the current position
				if (position != null && point != null && NavUtils.distanceBetween(position, point) <= 50.0F) {
					// Example: a position 30 m from the destination passes the check, so a REACHED
					// status is built from the current progress and arrival time, stored on the
					// provider and handed to its executor through ArrivalStatusNotifier. At 60 m
					// no status is set, but the destination listeners still fire.
					final RouteStatus.Info info = provider.createInfo(provider.routeProgress);
					final Location2 target = provider.destination;
					// A Destination is created only when the provider has a destination set.
					final Destination reached = target != null ? new Destination(target) : null;
					final RouteStatus status = provider.status = new RouteStatus(RouteStatus.State.REACHED, info, provider.arrivalTime, reached);
					SearchUi.AppUtilsKt.execute(provider.executor, new ArrivalStatusNotifier(provider, status));
				}
				for (final CurrentRouteTask.DestinationListener listener : manager.destinationNotifier.listeners) {
					listener.onDestinationReached(route);
				}
				// The reset runs only after every destination listener has been called.
				manager.destinationNotifier.reset();
			} else {
				// Non-arrival path: the progress updater is pointed at this route and given its
				// current route info before progress is recorded.
				final GuidanceManagerImpl.RouteProgressTracker.ProgressUpdater updater = guidanceListener.progressUpdater;
				updater.route = route;
				updater.update(updater.this$1.this$0.routeInfoProvider.getRouteInfo(route));
				guidanceListener.hasProgress = true;
				final int index = d.index;
				// The remaining count is the summary total minus the event index; for example, a
				// total of 12 at index 5 passes 7. The route's summary must be a RouteSummary.
				guidanceListener.updateProgress(route, index, ((RouteSummary) route.getSummary()).total - index, d.startTime, false);
			}
		}
	}
}
