/*
 * Reacts to a new list of route elements. It makes the first element that RouteElementFilter
 * accepts the manager's current element, then rebuilds the element list when needed. The current
 * element is read and written under elementLock, and the rebuild runs after the lock is released.
 */
package app.route.manager;

import d.a.a.q0.functional.Lists;
import app.safety.camera.SafetyLocation2;
import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import java.util.List;

/** Picks the active route element from an updated element list. */
public final class RouteElementListener implements RouteManagerInterface.InstructionListener {
    public final RouteElementManagerImpl routeElementManager;

    public RouteElementListener(RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }

    @Override
    public void onRouteElements(List elements) {
        RouteElementManagerImpl routeElementManager = this.routeElementManager;
        SafetyLocation2 element = (SafetyLocation2) Lists.findFirst(elements, new RouteElementFilter(routeElementManager)).orNull();
        boolean changed;
        synchronized (routeElementManager.elementLock) {
            SafetyLocation2 current = routeElementManager.currentElement;
            changed = true;
            // Any change, including null to non-null or non-null to null, stores the new element
            // and keeps changed true.
            if (current == null ? element != null : !current.equals(element)) {
                routeElementManager.currentElement = element;
            } else {
                // unchanged element: notify only if it is no longer known
                SafetyLocation2 unchanged = routeElementManager.currentElement;
                // When the element is unchanged, a rebuild still happens if the element is
                // non-null and missing from sortedElements.
                if (unchanged == null || routeElementManager.sortedElements.contains(unchanged)) {
                    changed = false;
                }
            }
        }
        if (changed) {
            routeElementManager.rebuildElementList();
        }
    }
}
