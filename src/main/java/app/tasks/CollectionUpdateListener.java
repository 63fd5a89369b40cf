/*
 * Replaces the manager's extra route elements and pending destination element with each newly
 * reported set, under the manager's lock, then has the manager rebuild its route elements.
 */
package app.tasks;

import java.util.Collection;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.route.elements.DestinationElement;
import app.route.manager.RouteElementsSource;

/**
 * Rebuilds the route elements when the source's elements change.
 */
public final class CollectionUpdateListener implements RouteElementsSource.Listener {
	public final RouteElementsManager owner;

  public CollectionUpdateListener(RouteElementsManager owner) {
    this.owner = owner;
  }

	@Override
	public final void onElementsChanged(Collection<RouteElementsTask.RouteElement> sits, DestinationElement eofSit) {
		RouteElementsManager owner = this.owner;

		synchronized (owner.lock) {

			// Clearing before addAll replaces the contents instead of appending to them.
			owner.extraRouteElements.clear();
			owner.extraRouteElements.addAll(sits);
			owner.pendingRoute = eofSit;
		}
		// The rebuild runs after the lock has been released.
		owner.rebuildRouteElements();
	}
}
