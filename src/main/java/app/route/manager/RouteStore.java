/*
 * Contract for a store of route instructions and the data tied to them. It covers current, default
 * and pending instructions, indexed access with a settable position, and the active route task and
 * per-instruction metrics. It also covers lookups of route elements, alternatives, traffic
 * incidents and itineraries, a safety camera search by coordinate, and size, clear and enable
 * controls.
 */
package app.route.manager;

import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCamera;
import app.core.value.Maneuver;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.core.value.RouteMetrics;
import app.core.value.RouteTask;
import app.safety.camera.SafetyLocation2;
import app.nav.client.tasks.traffic.RouteTrafficIncident;

import java.util.List;

public interface RouteStore {
    int getSize();

    Maneuver getItinerary();

    RouteInstruction getDefault();

    RouteInstruction replace(RouteInstruction routeResult);

    RouteInstruction getCurrent();

    RouteInstruction getAt(int index);

    void setIndex(int index);

    void put(RouteInstruction routeResult, RouteManagerInterface.LocationUpdateListener selectionListener);

    RouteInstruction getPending();

    RouteTask getActive();

    RouteMetrics getMetadata(RouteInstruction routeResult);

    List<RouteElement> getAlternatives();

    SafetyLocation2 getElementAt(int offset);

    List<SafetyLocation2> getElements();

    List<RouteTrafficIncident> getTracks();

    List<Maneuver> getItineraries();

    SafetyCamera search(GeoPoint coordinate);

    void clear();

    boolean contains(RouteInstruction routeResult);

    void setEnabled(boolean enabled);
}
