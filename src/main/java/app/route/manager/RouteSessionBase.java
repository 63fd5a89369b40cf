/*
 * Stores route instructions for one route task and keeps three subclass-built parts in step: an
 * alternative-route provider, a traffic cache and an instruction buffer. Instruction reads and
 * writes go to the buffer. Traffic incidents, segments and instruction spans are read under the
 * cache's lock. Itineraries come from the provider, which several methods require to be an
 * AlternativeRouteManager. Offset changes and clearing reach all three parts.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCamera;
import app.core.value.Maneuver;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.core.value.RouteMetrics;
import app.core.value.RouteTask;
import d.a.a.q0.functional.Lists;
import app.guidance.instructions.AlternativeRouteManager;
import app.guidance.instructions.AlternativeRouteProvider;
import app.guidance.instructions.Hint;
import app.guidance.instructions.RouteBuffer;
import app.guidance.instructions.RouteTrafficBase;
import app.guidance.instructions.Tag;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.safety.camera.SafetyLocation2;
import app.tasks.TaskContext;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class RouteSessionBase implements RouteStore {
    public final RouteTask routeTask;

    public final AlternativeRouteProvider alternativeProvider;

    public final RouteTrafficBase trafficBase;

    public final RouteBuffer routeBuffer;

    /**
     * These factories run inside the base constructor, before any subclass field initializers run,
     * so their implementations cannot rely on the subclass's own instance fields.
     */
    public abstract AlternativeRouteProvider createRouteSource(TaskContext taskContext, RouteTask routeTask, AlternativeRouteProvider.Callback tripSource, AlternativeRouteProvider.Listener fallbackTrip);

    public abstract RouteTrafficBase createRouteCache(TaskContext taskContext, RouteTask routeTask, RouteTrafficBase.TrafficContext callback, RouteTrafficBase.ListenerHost query, RouteTrafficBase.NavigationContext updateHandler);

    /**
     * This factory receives the traffic cache and provider that were already built, and its result
     * becomes routeBuffer.
     */
    public abstract RouteBuffer createRouteDelegate(TaskContext taskContext, RouteTask routeTask, RouteTrafficBase routeSegmentFactory, AlternativeRouteProvider routeSegmentProvider, Tag trackMatchTagger, CurrentRouteTask.MessageListener handlerFactory, Hint itineraryHint);

    public RouteSessionBase(TaskContext taskContext, RouteTask routeTask, Tag trackMatchTagger, CurrentRouteTask.MessageListener handlerFactory, Hint itineraryHint, RouteTrafficBase.TrafficContext callback, RouteTrafficBase.ListenerHost query, RouteTrafficBase.NavigationContext updateHandler, AlternativeRouteProvider.Callback tripSource, AlternativeRouteProvider.Listener fallbackTrip) {
        this.routeTask = routeTask;
        // The order is required: provider, then traffic cache, then buffer, because
        // createRouteDelegate takes the other two as arguments.
        this.alternativeProvider = this.createRouteSource(taskContext, routeTask, tripSource, fallbackTrip);
        this.trafficBase = this.createRouteCache(taskContext, routeTask, callback, query, updateHandler);
        this.routeBuffer = this.createRouteDelegate(taskContext, routeTask, this.trafficBase, this.alternativeProvider, trackMatchTagger, handlerFactory, itineraryHint);
        // The buffer starts during construction, so a new session is live before any other call.
        this.routeBuffer.start();
    }

    @Override
    public int getSize() {
        // The size is reported as the buffer's distance to the next item, not as a count of stored
        // instructions.
        return this.routeBuffer.getDistanceToNext();
    }

    @Override
    public RouteInstruction getCurrent() {
        return this.routeBuffer.current();
    }

    @Override
    public void setIndex(int index) {
        // The new offset goes to the buffer, then the provider, then the traffic cache.
        this.routeBuffer.onRouteOffsetChanged(index);
        ((AlternativeRouteManager) this.alternativeProvider).onRouteOffsetChanged(index);
        RouteTrafficBase traffic = this.trafficBase;
        ArrayList incidents;
        // The threshold is set and the incidents are copied together under the lock, so the copy
        // belongs to the new threshold. For example, setIndex(500) sets distanceThreshold to 500
        // and snapshots the current incidents.
        synchronized (traffic.lock) {
            traffic.distanceThreshold = index;
            incidents = new ArrayList<>(traffic.trafficIncidents);
        }
        // The update works on the snapshot after the lock is released, so the cache lock is not
        // held during it.
        traffic.updateTrafficIncidents(incidents);
    }

    @Override
    public void put(RouteInstruction route, RouteManagerInterface.LocationUpdateListener manager) {
        this.routeBuffer.add(route, manager);
    }

    @Override
    public RouteTask getActive() {
        return this.routeTask;
    }

    @Override
    public void clear() {
        // Clearing follows the order buffer, traffic cache, provider.
        this.routeBuffer.clear();
        this.trafficBase.clearAll();
        this.alternativeProvider.clear();
    }

    @Override
    public RouteInstruction getAt(int index) {
        return this.routeBuffer.get(index);
    }

    @Override
    public List<RouteTrafficIncident> getTracks() {
        RouteTrafficBase traffic = this.trafficBase;
        // The copy is made under the lock, so callers can iterate it freely and their changes do
        // not reach the cache.
        synchronized (traffic.lock) {
            return new ArrayList<>(traffic.trafficIncidents);
        }
    }

    @Override
    public Maneuver getItinerary() {
        AlternativeRouteManager manager = (AlternativeRouteManager) this.alternativeProvider;
        // The current itinerary is read under the provider's currentLock. The provider must be an
        // AlternativeRouteManager.
        synchronized (manager.currentLock) {
            return manager.current;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the buffer start depends on the flag. With setEnabled(false), the traffic cache is
        // still reset and the provider is still started.
        if (enabled) {
            this.routeBuffer.start();
        }

        this.trafficBase.onReset();
        this.alternativeProvider.start();
    }

    @Override
    public List<Maneuver> getItineraries() {
        return ((AlternativeRouteManager) this.alternativeProvider).getSegments();
    }

    @Override
    public SafetyCamera search(GeoPoint key) {
        // Finds the first element from getElements() that passes RouteKeyFilter for the key.
        // Unlike getElementAt, it calls get() rather than orNull() on the result.
        return (SafetyCamera) Lists.findFirst(this.getElements(), new RouteKeyFilter(key)).get();
    }

    @Override
    public List<RouteElement> getAlternatives() {
        RouteTrafficBase traffic = this.trafficBase;
        synchronized (traffic.lock) {
            // Like getTracks, this returns a copy of routeSegments taken under the cache lock.
            return new ArrayList<>(traffic.routeSegments);
        }
    }

    @Override
    public boolean contains(RouteInstruction route) {
        return this.routeBuffer.contains(route);
    }

    @Override
    public RouteInstruction getDefault() {
        return this.routeBuffer.first();
    }

    @Override
    public RouteInstruction replace(RouteInstruction route) {
        // Returns the buffer's next instruction after the given one.
        return this.routeBuffer.next(route);
    }

    @Override
    public RouteInstruction getPending() {
        return this.routeBuffer.last();
    }

    @Override
    public SafetyLocation2 getElementAt(int index) {
        // Picks the first safety item passing MinIndexFilter for this index; null when none is
        // ahead, as the callers read it.
        return (SafetyLocation2) Lists.findFirst(this.getElements(), new MinIndexFilter(index)).orNull();
    }

    @Override
    public RouteMetrics getMetadata(RouteInstruction route) {
        RouteTrafficBase traffic = this.trafficBase;
        // A null traffic cache fails here before any lock is taken.
        Objects.requireNonNull(traffic);
        if (DebugFlags.TRACE_LOG) {
            String message = "getInstructionSpanRouteSegment(" + route + ")";
        }
        synchronized (traffic.lock) {
            // Linear scan for the span that starts at the instruction's index; returns the first
            // match, or null if none does.
            Iterator<RouteMetrics> iterator = traffic.instructionSpans.iterator();
            RouteMetrics metrics;
            while (iterator.hasNext()) {
                metrics = iterator.next();
                // Each span's getTollCost() value is compared with the instruction's
                // getSignpostCount(). With span values 3, 7, 7 and a count of 7, the first span
                // with 7 is returned.
                if (metrics.getTollCost() == route.getSignpostCount()) {
                    return metrics;
                }
            }
            // Reached only when no span matches, so the caller receives null.
            metrics = null;
            return metrics;
        }
    }
}
