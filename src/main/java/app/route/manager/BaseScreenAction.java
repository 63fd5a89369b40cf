/*
 * Route-selection listener that refreshes the itinerary when a navigation route is picked, by
 * queuing an ItineraryRefreshTask built with false on the itinerary manager.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.task.listener.RouteSearchListener;

import java.util.List;

public final class BaseScreenAction implements MapSelectionController.RouteSelectionListener {
    public final ItineraryManagerImpl itineraryManager;

    public BaseScreenAction(final ItineraryManagerImpl itineraryManager) {
        this.itineraryManager = itineraryManager;
    }

    @Override
    public final void onSelected(final RouteSearchListener.RouteSearchType routeType, final List list) {
        final ItineraryManagerImpl itineraryManager = this.itineraryManager;
        // Only NAVIGATION selections queue work; every other search type returns without touching
        // the itinerary manager.
        if (routeType == RouteSearchListener.RouteSearchType.NAVIGATION) {
            final ItineraryRefreshTask refreshTask = new ItineraryRefreshTask(itineraryManager, false);
            itineraryManager.enqueue(refreshTask);
        }
    }
}
