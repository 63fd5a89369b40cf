/*
 * Merges a new list of traffic incidents into the route element manager's trafficElements. Only if
 * the set of known incidents changed does it record an analytics event, when logging is enabled,
 * and rebuild the element list.
 */
package app.route.manager;

import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import java.util.ArrayList;
import java.util.List;

public final class TrafficIncidentListener implements RouteManagerInterface.InstructionListListener {
    public final RouteElementManagerImpl routeElementManager;

    public TrafficIncidentListener(final RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }

    @Override
    public final void onMessages(final List incidents) {
        final RouteElementManagerImpl routeElementManager = this.routeElementManager;
        if (DebugFlags.DEBUG_INFO) {
            incidents.size();
        }
        boolean changed;
        synchronized (routeElementManager.elementLock) {
            // retainAll runs first and drops known incidents missing from the new list; the size
            // test then catches additions. Example: known A,B and new B,C removes A, adds C and
            // leaves B,C. Known A,B and new A,B changes nothing.
            changed = routeElementManager.trafficElements.retainAll(incidents)
                    || routeElementManager.trafficElements.size() != incidents.size();
            if (changed) {
                // Add only the incidents that are not known yet.
                ArrayList added = new ArrayList<>(incidents);
                added.removeAll(routeElementManager.trafficElements);
                routeElementManager.trafficElements.addAll(added);
            }
        }
        if (changed) {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TRAFFIC_INCIDENT);
            }
            routeElementManager.rebuildElementList();
        }
    }
}
