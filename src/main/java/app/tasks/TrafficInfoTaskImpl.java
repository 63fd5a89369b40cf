/*
 * Serves TrafficInfoTask in two ways: it relays proposal status and traffic lists from
 * RouteProposalListener and RouteManagerInterface to two listener sets, and it fetches details for
 * one selected incident from ZoneListener. onStart registers this object with both providers, and
 * execute removes it again. setFilter, onProposal and onDone each start a zone request while an id
 * and a filter are set. The zone callback merges the answer with the matching route incident and
 * any earlier details under stateLock, then posts a TrafficInfoNotifier with selfLock as its token
 * so that a later setFilter can cancel it.
 */
package app.tasks;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import app.core.ListenerSet;
import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficServiceStatus;
import app.core.value.RouteElement;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.nav.client.tasks.traffic.TrafficIncident2;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RouteProposalListener;
import app.map.events.MapManagerCoordinator;
import app.task.listener.ZoneListener;
import app.map.defaultmap.MapElement;
import app.nav.ui.TrafficPopupListener;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TrafficInfoTaskImpl extends BaseTask implements TrafficInfoTask, RouteProposalListener.ProposalListener, RouteProposalListener.CompletionListener, RouteManagerInterface.InstructionListListener, RouteProposalListener.ProposalListListener {

    /**
     * Listeners for provider status through onIncident; a newly added one gets the current
     * proposal status at once.
     */
    public final ListenerSet<IncidentListener> infoListeners;
    public final ListenerSet<TrafficListener> incidentListeners;
    public final RouteProposalListener trafficProvider;
    public final RouteManagerInterface trafficRepository;
    public final ZoneListener trafficService;
    /**
     * A single zone callback is reused for every requestZone call; it only applies an answer while
     * fetchState is FETCHING.
     */
    public final ZoneListener.ZoneCallback trafficIncidentListener;
    /**
     * Token for posted TrafficInfoNotifier runnables; because it is this object,
     * clearToken(selfLock) can cancel a notifier that has not yet run.
     */
    public final Object selfLock;
    /**
     * Guards trafficId, trafficListener, fetchState and trafficInfo between callers and the zone
     * callback.
     */
    public final Object stateLock;
    /**
     * Selected incident id; 0 means none, and no zone request is made while it is 0.
     */
    public int trafficId;
    public TrafficFilter trafficListener;
    /**
     * FETCHING while a zone request is outstanding; COMPLETE after an answer has been applied.
     */
    public FetchState fetchState;
    /**
     * Last merged incident details for trafficId; cleared when the id changes or when a null or
     * unrequested answer arrives.
     */
    public TrafficIncident2 trafficInfo;

    public TrafficInfoTaskImpl(TaskContext context) {
        super(context);
        infoListeners = new ListenerSet<>();
        incidentListeners = new ListenerSet<>();
        this.trafficIncidentListener = new ZoneListener.ZoneCallback() {

            @Override
            public void onZoneResult(TrafficInfo info) {
                TrafficIncident2 trafficIncident;

                if (DebugFlags.DEBUG_UI) {
                    String message = "onTrafficIncidentInfo(), incident: " + info;
                }

                synchronized (stateLock) {
                    if (fetchState == FetchState.FETCHING) {
                        // With no earlier details, or with a null answer: a null answer clears the
                        // cache; otherwise the answer is combined with the matching route incident
                        // when there is one.
                        if (trafficInfo == null || info == null) {
                            if (info == null) {
                                trafficInfo = null;

                            } else {
                                if ((trafficIncident = getCurrentTraffic(TrafficInfoTaskImpl.this)) == null) {
                                    trafficInfo = (TrafficIncident2) info;
                                } else {
                                    // For example, with trafficId 7 present in the instruction
                                    // list, route incident 7 is the base, and only length and
                                    // details come from the zone answer.
                                    trafficInfo = new RouteTrafficIncident((RouteTrafficIncident) trafficIncident, ((TrafficIncident2) info).length, ((TrafficIncident2) info).details);
                                    if (DebugFlags.DEBUG_UI) {
                                        int id = trafficInfo.id;
                                    }
                                }
                            }
                        } else {
                            // When both an earlier result and a new answer exist, the new length
                            // is taken but the earlier details are kept.
                            if ((trafficIncident = getCurrentTraffic(TrafficInfoTaskImpl.this)) != null) {
                                trafficInfo = new TrafficIncident2(trafficIncident, ((TrafficIncident2) info).length, trafficInfo.details);
                                if (DebugFlags.DEBUG_UI) {
                                    int id = trafficInfo.id;
                                }
                            } else {
                                // Without a matching route incident, the answer itself is the
                                // base, again with the earlier details.
                                trafficInfo = new TrafficIncident2((TrafficIncident2) info, trafficInfo.details);
                                if (DebugFlags.DEBUG_UI) {
                                    int id = trafficInfo.id;
                                }
                            }
                        }

                        // The post happens even when trafficInfo was just set to null;
                        // TrafficInfoNotifier turns that into a plain TRAFFIC element with no
                        // route segment.
                        if (trafficListener != null) {
                            postRunnable(new TrafficInfoNotifier(trafficInfo, trafficListener), selfLock);
                        }

                        // Marking COMPLETE means any further answer that arrives before the next
                        // request clears trafficInfo instead of being applied.
                        fetchState = FetchState.COMPLETE;

                    } else {
                        trafficInfo = null;
                    }
                }
            }
        };
        this.selfLock = this;
        this.stateLock = new Object();
        this.trafficProvider = ((MapManagerCoordinator) context.taskRegistry).getManager(RouteProposalListener.class);
        this.trafficRepository = ((MapManagerCoordinator) context.taskRegistry).getManager(RouteManagerInterface.class);
        this.trafficService = context.taskInterface.getService(ZoneListener.class);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.TrafficInfoTask";
    }

    @Override
    public void onStart() {
        // Registers for proposal status, then the proposal list, then the instruction list;
        // execute removes all three.
        this.trafficProvider.addProposalListener(this);
        this.trafficProvider.addListListener(this);
        this.trafficRepository.addInstructionListListener(this);
    }

    @Override
    public void refresh() {
        // Only incidents not marked beyondHorizon are passed to applyProposals; for example, with
        // three incidents of which one is beyond the horizon, two are applied.
        List<RouteTrafficIncident> incidentList = this.trafficRepository.getInstructionList();
        ArrayList<RouteTrafficIncident> list = new ArrayList<>();
        Iterator<RouteTrafficIncident> it = incidentList.iterator();
        while (it.hasNext()) {
            RouteTrafficIncident incident = it.next();
            if (!incident.beyondHorizon) {
                list.add(incident);
            }
        }
        this.trafficProvider.applyProposals(list);
    }

    @Override
    public void execute() {
        super.execute();
        // Clearing the id and filter under the lock means a late zone answer may still be merged
        // but is no longer posted, because trafficListener is null.
        synchronized (this.stateLock) {
            this.trafficId = 0;
            this.trafficListener = null;
        }
        RouteProposalListener routeProposalListener = this.trafficProvider;
        if (routeProposalListener != null) {
            routeProposalListener.removeProposalListener(this);
            this.trafficProvider.removeListListener(this);
        }
        RouteManagerInterface routeManagerInterface = this.trafficRepository;
        if (routeManagerInterface != null) {
            routeManagerInterface.removeInstructionListListener(this);
        }
    }

    @Override
    public void onMessages(List<RouteTrafficIncident> incidents) {
        // The incident list argument is not forwarded; each TrafficListener gets onTrafficCleared
        // through its own TrafficAlertNotifier.
        Iterator<TrafficListener> it = this.incidentListeners.iterator();
        while (it.hasNext()) {
            notifyListener(new TrafficAlertNotifier(this.incidentListeners, it.next()));
        }
    }

    @Override
    public void removeIncidentListener(IncidentListener incidentListener) {
        this.infoListeners.removeListener(incidentListener);
    }

    @Override
    public void setFilter(int trafficId, TrafficFilter trafficListener) {
        if (DebugFlags.DEBUG_UI) {
            String message = "setTrafficInfoListener(), trafficId: " + trafficId + ", listener: " + trafficListener;
        }

        synchronized (this.stateLock) {
            // Any notifier still pending for the previous filter is cancelled before the new
            // filter is stored.
            if (this.trafficListener != null) {
                clearToken(this.selfLock);
            }

            // Keeping trafficInfo for the same id lets a repeated setFilter merge new answers with
            // the cached details.
            if (this.trafficId != trafficId) {
                this.trafficInfo = null;
            }
            this.trafficId = trafficId;
            this.trafficListener = trafficListener;
            // Passing id 0 or a null filter clears the selection without a request, and fetchState
            // is left as it was.
            if (trafficId != 0 && trafficListener != null) {
                fetchState = FetchState.FETCHING;
                trafficService.requestZone(this.trafficId, this.trafficIncidentListener);
            }
        }
    }

    @Override
    public void setTrafficListener(TrafficListener trafficListener) {
        this.incidentListeners.addListener(trafficListener);
    }

    @Override
    public void removeTrafficListener(TrafficListener trafficListener) {
        this.incidentListeners.removeListener(trafficListener);
    }

    @Override
    public void setIncidentListener(IncidentListener incidentListener) {
        this.infoListeners.addListener(incidentListener);
        // Only the newly added listener gets this first status, taken from the provider's current
        // proposal.
        notifyListener(new TrafficStatusNotifier(this.infoListeners, this.trafficProvider.getCurrentProposal(), incidentListener));
    }

    @Override
    public void onProposal(TrafficServiceStatus trafficServiceStatus) {
        if (DebugFlags.DEBUG_TRAFFIC) {
            new StringBuilder().append("onTrafficStatus, Provider status = ").append(trafficServiceStatus.getConnectionState()).append(" Data status = ").append(trafficServiceStatus.getAvailability()).toString();
        }

        Iterator<IncidentListener> it = this.infoListeners.iterator();
        while (it.hasNext()) {
            // Each status change is fanned out first, and then the selected incident is requested
            // again.
            notifyListener(new TrafficStatusNotifier(this.infoListeners, trafficServiceStatus, it.next()));
        }

        synchronized (this.stateLock) {
            if (this.trafficId != 0 && this.trafficListener != null) {
                this.fetchState = FetchState.FETCHING;
                this.trafficService.requestZone(this.trafficId, this.trafficIncidentListener);
            }

        }
    }

    @Override
    public void onProposalList(List<TrafficInfo> list) {
        Iterator<TrafficListener> it = this.incidentListeners.iterator();
        while (it.hasNext()) {
            notifyListener(new TrafficInfoListNotifier(this.incidentListeners, list, it.next()));
        }
    }

    /**
     * Like onProposal, a completion requests zone details again for the selected incident when one
     * is set.
     */
    @Override
    public synchronized void onDone() {
        synchronized (this.stateLock) {
            if (this.trafficId != 0 && this.trafficListener != null) {
                this.fetchState = FetchState.FETCHING;
                this.trafficService.requestZone(this.trafficId, this.trafficIncidentListener);
                return;
            }
        }
    }

    public enum FetchState {
        FETCHING,
        COMPLETE
    }

    /**
     * Scans the current instruction list in order and returns the first incident whose id equals
     * trafficId, or null when none matches.
     */
    public static TrafficIncident2 getCurrentTraffic(TrafficInfoTaskImpl task) {
        for (RouteTrafficIncident incident : task.trafficRepository.getInstructionList()) {
            if (incident.id == task.trafficId) {
                return incident;
            }
        }
        return null;
    }

    /**
     * Delivers one provider status to one IncidentListener through onIncident.
     */
    public static final class TrafficStatusNotifier extends ListenerSet.ListenerEvent<IncidentListener> {

        public final IncidentListener listener;
        public final TrafficServiceStatus status;

        public TrafficStatusNotifier(ListenerSet<IncidentListener> listenerSet, TrafficServiceStatus trafficServiceStatus, IncidentListener incidentListener) {
            super(listenerSet, incidentListener);
            this.listener = incidentListener;
            this.status = trafficServiceStatus;
        }

        @Override
        public void execute() {
            this.listener.onIncident(this.status);
        }
    }

    /**
     * Runnable posted by the zone callback; it updates the map element behind the filter and shows
     * the popup.
     */
    public static final class TrafficInfoNotifier implements Runnable {

        public final TrafficInfo info;
        public final TrafficFilter listener;

        public TrafficInfoNotifier(TrafficInfo info, TrafficFilter trafficFilter) {
            this.info = info;
            this.listener = trafficFilter;
        }

        @Override
        public void run() {
            TrafficFilter filter = this.listener;
            TrafficInfo info = this.info;
            // The filter has to be a MapElement.TrafficIncidentHandler; any other TrafficFilter
            // fails this cast.
            MapElement.TrafficIncidentHandler trafficIncidentHandler = (MapElement.TrafficIncidentHandler) filter;

            // A null filter survives the cast but stops here with NullPointerException.
            Objects.requireNonNull(trafficIncidentHandler);
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onTrafficInfoUpdated(), traffic: " + info;
            }

            trafficIncidentHandler.incident = info;
            RouteElement route;
            MapElement element;

            if (info == null) {
                element = trafficIncidentHandler.element;
                route = null;
            } else {
                route = info.getPath();
                element = trafficIncidentHandler.element;
            }

            // A path makes the element an AVOIDABLE_TRAFFIC_SEGMENT; no incident, or an incident
            // without a path, leaves it a plain TRAFFIC element with no segment.
            element.routeSegment = route;
            element.type = (route == null ? MapElement.MapElementType.TRAFFIC : MapElement.MapElementType.AVOIDABLE_TRAFFIC_SEGMENT);
            // The popup is shown only when the handler has an owner, and that owner has to be a
            // TrafficPopupListener.
            if (trafficIncidentHandler.owner != null) {
                ((TrafficPopupListener) trafficIncidentHandler.owner).showTrafficPopup(trafficIncidentHandler.element, trafficIncidentHandler.incident);
            }
        }
    }

    public static final class TrafficAlertNotifier extends ListenerSet.ListenerEvent<TrafficListener> {

        public final TrafficListener listener;

        public TrafficAlertNotifier(ListenerSet<TrafficListener> listenerSet, TrafficListener trafficListener) {
            super(listenerSet, trafficListener);
            this.listener = trafficListener;
        }

        @Override
        public void execute() {
            this.listener.onTrafficCleared();
        }
    }

    /**
     * Delivers one traffic list to one TrafficListener through onTrafficUpdate.
     */
    public static final class TrafficInfoListNotifier extends ListenerSet.ListenerEvent<TrafficListener> {

        public final TrafficListener listener;
        public final List<TrafficInfo> infos;

        public TrafficInfoListNotifier(ListenerSet<TrafficListener> listenerSet, List<TrafficInfo> list, TrafficListener trafficListener) {
            super(listenerSet, trafficListener);
            this.listener = trafficListener;
            this.infos = list;
        }

        @Override
        public void execute() {
            this.listener.onTrafficUpdate(this.infos);
        }
    }

}
