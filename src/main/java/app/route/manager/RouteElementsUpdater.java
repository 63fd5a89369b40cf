/*
 * Rebuilds the route element list from a route summary. It reads the ferry and toll-road timeline
 * settings, both defaulting to true. Under elementLock it clears routeElements and refills it with
 * adapters for the kept elements, then asks the manager to rebuild its element list outside the
 * lock.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import app.core.value.RouteElement;
import app.route.elements.RouteElementAdapter;

import java.util.List;

public final class RouteElementsUpdater implements RouteManagerInterface.InstructionOverviewListener {
    public final RouteElementManagerImpl routeElementManager;

    public RouteElementsUpdater(final RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }

    @Override
    public final void onRouteSummary(final List routeElements) {
        final RouteElementManagerImpl routeElementManager = this.routeElementManager;
        final boolean showFerries = routeElementManager.settings.getBoolean(
                "com.obsatro.navui.setting.timeline.show.ferries.or.car.shuttle.trains", true);
        final boolean showTollRoads = routeElementManager.settings.getBoolean(
                "com.obsatro.navui.setting.timeline.show.tollroads.override", true);
        synchronized (routeElementManager.elementLock) {
            routeElementManager.routeElements.clear();
            for (RouteElement element : (List<RouteElement>) routeElements) {
                // Filtering is by ordinal, so reordering the element type enum changes which
                // elements pass. Ordinals 2 and 3 follow the ferry setting, 4 follows the
                // toll-road setting, and every other type is dropped.
                final int ordinal = element.getElementType().ordinal();
                if (ordinal != 2 && ordinal != 3) {
                    if (ordinal != 4 || !showTollRoads) {
                        continue;
                    }
                    routeElementManager.routeElements.add(new RouteElementAdapter(element));
                    continue;
                }
                if (showFerries) {
                    routeElementManager.routeElements.add(new RouteElementAdapter(element));
                }
            }
        }
        routeElementManager.rebuildElementList();
    }
}
