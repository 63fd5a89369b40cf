/*
 * Consumer bound to the navigation manager. Given a deleted trip, it passes that trip to each
 * listener in the manager's tripDeletedListeners in iteration order; under the logging debug flag
 * it first builds a description string.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.route.plan.TripPlan;
import app.util.DebugFlags;

import java.util.Iterator;

import io.reactivex.functions.Consumer;

public final class TripDeletedNotifier implements Consumer {
	public final NavigationManagerImpl manager;

	public TripDeletedNotifier(final NavigationManagerImpl manager) {
		this.manager = manager;
	}

	@Override public final void accept(final Object o) {
		final NavigationManagerImpl manager = this.manager;
		final TripPlan trip = (TripPlan) o;
		final RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
		if (DebugFlags.DEBUG_LOGGING) {
			final StringBuilder sb = new StringBuilder();
			sb.append("notifyTripDeletedListeners(trip) ");
			sb.append(trip);
		}
		// Listeners are called one after another on the calling thread, so a listener that throws
		// stops the rest from being notified.
		final Iterator<NavigationManager.PlanConsumer> iterator = manager.tripDeletedListeners.iterator();
		while (iterator.hasNext()) {
			iterator.next().accept(trip);
		}
	}
}
