/*
 * Fetches details for a batch of route traffic incidents one at a time and hands the enriched list
 * to result listeners once the batch ends. applyProposals stores the batch, resets index and
 * results, and requests the first incident's id from the ZoneListener fetcher. Each answer arrives
 * at fetchCallback, which builds an enriched RouteTrafficIncident, appends it to results and calls
 * advance. advance either requests the next id or, past the last one, notifies every
 * ProposalListListener and returns fetchState to INIT. All three steps lock the manager instance,
 * so fetchState, index, incidents and currentIncident change together, while ListenerNotifier
 * separately forwards zone status updates and ready signals to the other listener sets.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.core.GeoPoint;
import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficServiceStatus;
import app.tasks.TaskContext;
import app.route.manager.RoutingComponent;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteProposalListener;
import app.task.listener.ZoneListener;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.nav.client.tasks.traffic.TrafficIncident2;
import app.nav.client.tasks.traffic.TrafficIncidentDetails;
import app.util.DebugFlags;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Traffic incident manager
 * <p>
 * This manger is responsible to fetch RouteTrafficIncidents with more details
 * in async manner an return the result to the listener
 */
public final class TrafficInfoManagerImpl extends RouteManagerBase implements RouteProposalListener {

    public static final ManagerRegistration MANAGER_TYPE = new ManagerRegistration(RouteProposalListener.class,
            TrafficInfoManagerImpl.class);

    static {
        // Declares ZoneListener as an internal dependency so MANAGER_TYPE.getInternal can supply
        // it to the constructor.
        MANAGER_TYPE.internalDependencies.add(ZoneListener.class);
    }

    public final ZoneListener fetcher;
    public final ListenerNotifier listener = new ListenerNotifier();
    public final Set<ProposalListener> trafficListeners = new CopyOnWriteArraySet<>();
    public final Set<CompletionListener> updateListeners = new CopyOnWriteArraySet<>();
    public final Set<ProposalListListener> resultListeners = new CopyOnWriteArraySet<>();
    /**
     * Enriched incidents of the current batch in request order; result listeners receive this same
     * list object, which the next applyProposals clears.
     */
    public final List<TrafficInfo> results;

    /*
     * Manager traffic request fetch state
     */
    public enum FetchState {
        INIT, FETCHING
    }

    /**
     * INIT means a new batch may start; FETCHING means a detail request is outstanding and
     * applyProposals refuses new batches.
     */
    public FetchState fetchState = FetchState.INIT;

    /*
     * The list of received incidents (without details).
     */
    public List<RouteTrafficIncident> incidents;

    /*
     * Used to keep track about the current quest state.
     */
    public int index;

    /*
     * Incident which is currently using to fetch more details from server.
     */
    public RouteTrafficIncident currentIncident;
    public int currentIncidentId;

    public TrafficInfoManagerImpl(TaskContext context, RoutingComponent.ComponentStateListener owner) {
        super(context, owner);
        this.fetcher = MANAGER_TYPE.getInternal(context, ZoneListener.class);
        this.results = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onStart() {
        this.onActivate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onInitialize() {
        // Registers the notifier for both status updates and ready callbacks before activating, so
        // fetcher events reach the listener sets.
        this.fetcher.addZoneListener(listener);
        this.fetcher.addZoneCallback(listener);
        this.onActivate();
    }

    @Override
    public void onStop() {
        // Only traffic listeners are dropped here; list and completion listeners stay registered.
        this.trafficListeners.clear();
        this.onShutdownComplete();
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.TrafficInfoManager";
    }

    @Override
    public void removeProposalListener(ProposalListener listener) {
        this.trafficListeners.remove(listener);
    }

    @Override
    public synchronized boolean applyProposals(List<RouteTrafficIncident> updates) {
        // Returns false while a batch is in progress, so a second batch never overwrites incidents
        // or index mid-fetch; the caller has to retry after the result listeners have been called.
        if (this.fetchState != FetchState.INIT) {
            return false;
        }

        this.incidents = updates;
        this.index = 0;
        this.results.clear();
        // An empty batch returns true with fetchState still INIT and advance never runs, so no
        // result listener is called for it.
        if (!this.incidents.isEmpty()) {
            this.currentIncident = incidents.get(index);
            this.currentIncidentId = this.currentIncident.id;
            this.fetchState = FetchState.FETCHING;
            this.fetcher.requestZone(currentIncidentId, fetchCallback);
        }
        return true;
    }

    @Override
    public void addListListener(ProposalListListener listener) {
        this.resultListeners.add(listener);
    }

    @Override
    public TrafficServiceStatus getCurrentProposal() {
        return this.fetcher.getZone();
    }

    @Override
    public void addProposalListener(ProposalListener listener) {
        this.trafficListeners.add(listener);
    }

    @Override
    public void removeListListener(ProposalListListener listener) {
        this.resultListeners.remove(listener);
    }

    /**
     * Moves to the next incident under the instance lock; for a batch of 3, index becomes 1 and
     * then 2, each issuing a request, and then 3 fails the size check and the results list is
     * delivered.
     */
    public static void advance(TrafficInfoManagerImpl inst) {

        synchronized (inst) {
            ++inst.index;
            if (inst.incidents.size() > inst.index) {
                inst.currentIncident = inst.incidents.get(inst.index);
                inst.currentIncidentId = inst.currentIncident.id;
                inst.fetchState = FetchState.FETCHING;
                inst.fetcher.requestZone(inst.currentIncidentId, inst.fetchCallback);
            } else {
                // finished
                for (ProposalListListener l : inst.resultListeners) {
                    l.onProposalList(inst.results);
                }

                // The reset comes after notification, so a listener that calls applyProposals from
                // inside onProposalList still sees FETCHING and gets false.
                inst.fetchState = FetchState.INIT;
            }
        }
    }

    /**
     * Called by the fetcher with the details for currentIncident; a null answer skips that
     * incident without adding anything to results.
     */
    public final ZoneListener.ZoneCallback fetchCallback = new ZoneListener.ZoneCallback() {
        @Override
        public void onZoneResult(TrafficInfo traffic) {
            synchronized (TrafficInfoManagerImpl.this) {

                // An answer that arrives while no fetch is pending is discarded and the state is
                // forced back to INIT.
                if (fetchState != FetchState.FETCHING) {
                    fetchState = FetchState.INIT;
                    return;
                }

                if (traffic == null) {
                    advance(TrafficInfoManagerImpl.this);
                    return;
                }
                if (DebugFlags.DEBUG_TRAFFIC) {
                    traffic.toString();
                    currentIncident.toString();
                }

                final RouteTrafficIncident incident = currentIncident;
                final GeoPoint startLocation = incident.start;
                final GeoPoint endLocation = incident.end;
                // The answer supplies delay, road name and optional details; id, category,
                // endpoints, length and route offset come from the original incident.
                final TrafficIncident2 info = (TrafficIncident2) traffic;
                final TrafficIncidentDetails details = info.details;
                // An incident with no start or end location is skipped via advance() and then
                // throws, so the batch goes on and later batches are not refused.
                if (startLocation == null || endLocation == null) {
                    advance(TrafficInfoManagerImpl.this);
                    throw new IllegalStateException("Start and EndLocation Coordinates must be set in the SigTrafficIncident.Builder");
                }

                // Builds the enriched incident from the original's fields plus the fetched delay
                // and road name; details, when present, are attached through the copying
                // constructor.
                TrafficIncident2 sigIncident = new TrafficIncident2(incident.id, incident.category,
                        startLocation, endLocation, incident.length, info.delay, info.roadName, 0);
                if (details != null) {
                    sigIncident = new TrafficIncident2(sigIncident, details);
                }

                // Route offset and the beyond-horizon flag are carried over from the original
                // incident; the other numeric arguments are fixed at 0 and the remaining reference
                // argument is null.
                final RouteTrafficIncident routeIncident = new RouteTrafficIncident(sigIncident, 0L,
                        incident.startRouteOffset, 0, 0, null, incident.beyondHorizon);
                currentIncident = sigIncident.details != null
                        ? new RouteTrafficIncident(routeIncident, sigIncident.details)
                        : routeIncident;

                if (DebugFlags.DEBUG_TRAFFIC)
                    currentIncident.toString();

                // currentIncident now holds the enriched copy, and that copy is what results
                // receives before advance replaces it.
                results.add(currentIncident);

                advance(TrafficInfoManagerImpl.this);
            }

        }
    };

    /**
     * Fans out fetcher events: zone status updates go to every ProposalListener and ready signals
     * go to every CompletionListener.
     */
    public final class ListenerNotifier implements ZoneListener.ZoneUpdateListener, ZoneListener.ZoneReadyCallback {

        ListenerNotifier() {
            super();
        }

        @Override
        public synchronized void onZoneUpdate(TrafficServiceStatus status) {
            for (ProposalListener listener : trafficListeners) {
                listener.onProposal(status);
            }
        }

        @Override
        public void onZoneReady() {
            for (CompletionListener listener : updateListeners) {
                listener.onDone();
            }
        }
    }
}
