/*
 * Connects the navigation manager and the route session to the CurrentRouteTask API, which client
 * listeners and query calls use. The managers are looked up once in the constructor. onStart
 * subscribes this object and two stored helper listeners to them. Each manager callback is passed
 * on to every client listener of the matching kind: one event object is made per listener and
 * handed to notifyListener. Most add methods also push the current state to the new listener at
 * once. execute first calls the base execute, then reverses every onStart subscription and empties
 * each listener set, so onStart has to run before it. Query methods read straight from the
 * managers, and update listeners are tracked in a map so their plan-state observers can be
 * detached later.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.BaseController2;
import app.core.ListenerSet;
import app.core.ListenerSet.ListenerEvent;
import app.core.ListenerSet.ListenerIdEvent;
import app.core.Location2;
import app.core.value.ArrivalMode;
import app.core.value.Maneuver;
import app.core.value.RouteInstruction;
import app.core.value.RouteMetrics;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.map.events.MapManagerCoordinator;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerInterface;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CurrentRouteTaskImpl extends BaseTask implements
        CurrentRouteTask, CurrentRouteTask.RouteSummaryListener, CurrentRouteTask.RouteProgressListener, CurrentRouteTask.RouteSegmentListener,
            CurrentRouteTask.RouteAvailabilityListener, CurrentRouteTask.RouteDataListener, CurrentRouteTask.MessageListener {
  /**
   * Navigation manager taken from the task registry in the constructor. It is the source of the
   * current request, the plan phase, the navigating flag and the pending route.
   */
  public final NavigationManager routeModel;
  /**
   * Each ListenerSet below holds the client listeners of one interface type, named in its generic
   * parameter. The callbacks further down iterate a set to fan out an event, and execute empties
   * each set after unsubscribing from the managers.
   */
  public final ListenerSet<CurrentRouteTask.RouteResultListener> locationListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteSummaryListener> routeListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteProgressListener> instructionListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteSegmentListener> arrivalModeListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteAvailabilityListener> waypointListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteDataListener> routeChangeListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.ToggleListener> stateListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.MessageListener> instructionTriggerListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteUpdateListener> progressListeners = new ListenerSet<>();
  public final ListenerSet<CurrentRouteTask.RouteInfoListener> routeEventListeners = new ListenerSet<>();
  // Store registrations so they can be later removed.
  public final Map<CurrentRouteTask.RouteUpdateListener,RouteStateObserver> listenerRegistrations = new ConcurrentHashMap<>();
  /**
   * Route session manager from the same registry. It supplies instructions, offsets, remaining
   * distance and time, and ETAs.
   */
  public final RouteManagerInterface routeSession;
  /**
   * The three helper listeners are built once and kept in final fields, because the remove calls
   * in execute must pass the same instances that onStart added.
   */
  public final NavigationManager.RouteEventListener routeModelListener;
  public final NavigationManager.BooleanListener routeModelStateListener;
  public final CurrentRouteTask.RouteInfoListener routeEventCallback;

  public CurrentRouteTaskImpl(final TaskContext c) {
    super(c);

    this.routeModelListener = new app.tasks.RouteUpdateListener(this);
    this.routeModelStateListener = new InternalListener(this);
    // A method reference makes a new object each time it is evaluated, so it is stored here to let
    // removeEtaListener match the object given to addEtaListener.
    this.routeEventCallback = this::dispatchRouteEvent;

    // The registry is cast to MapManagerCoordinator, so a context whose registry is of another
    // type fails here with ClassCastException.
    routeModel = ((MapManagerCoordinator)c.taskRegistry).getManager(NavigationManager.class);
    routeSession = ((MapManagerCoordinator)c.taskRegistry).getManager(RouteManagerInterface.class);
  }

  // ----------------------------------------------------------------------------------------------
  // CurrentRouteTask interface methods.
  // ----------------------------------------------------------------------------------------------

  @Override
  public void addAvailabilityListener(final CurrentRouteTask.RouteAvailabilityListener listener) {
    waypointListeners.addListener(listener);
    
    // The new listener alone gets the session's last location at once, which may be null. Later
    // values arrive through onRouteAvailable.
    final RouteInstruction waypoint = routeSession.getLastLocation();
    notifyListener(new WaypointEvent(listener, waypoint, waypointListeners));
  }
  @Override
  public void addDataListener(final CurrentRouteTask.RouteDataListener listener) {
    routeChangeListeners.addListener(listener);
  }
  @Override
  public void addMessageListener(final CurrentRouteTask.MessageListener listener) {
    instructionTriggerListeners.addListener(listener);
  }
  @Override
  public void addProgressListener(final CurrentRouteTask.RouteProgressListener listener) {
    instructionListeners.addListener(listener);
    
    // Works out the distance to report with the initial instruction. If the current instruction is
    // direction info and the next one is an arrival waypoint, it is the last offset minus that
    // waypoint's distance to next. For example, 5000 minus 1200 gives 3800. In every other case it
    // is the current offset.
    RouteInstruction inst = routeSession.getLocation();
    int distanceToInst = 0;
    if (inst != null) {
      RouteInstruction.AnnouncementType announcement = inst.getAnnouncement();
      if (RouteInstruction.AnnouncementType.DIRECTION_INFO.equals(announcement)) {
        // Direction info followed by an arrival waypoint: measure up to that waypoint.
        RouteInstruction nextInst = routeSession.getLocationAfter(inst);
        if (nextInst != null && RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT.equals(nextInst.getAnnouncement())) {
          distanceToInst = routeSession.getLastOffset() - nextInst.getDistanceToNext();
        }
        else {
          distanceToInst = routeSession.getCurrentOffset();
        }
      }
      else {
        distanceToInst = routeSession.getCurrentOffset();
      }
    }
    
    // With no instruction, or a distance of zero or less, the new listener gets nothing now and
    // waits for onRoutePosition.
    if (inst != null && distanceToInst > 0) {
      notifyListener(new NextInstructionEvent(listener, inst, distanceToInst, instructionListeners));
    }
  }
  @Override
  public void addRouteInfoListener(final CurrentRouteTask.RouteInfoListener listener) {
    routeEventListeners.addListener(listener);
    Maneuver event = routeSession.getCurrentInstruction();
    // dispatchRouteEvent loops over the whole set, so listeners added earlier also get the current
    // instruction again, not only the new one.
    dispatchRouteEvent(event);
  }
  @Override
  public void addRouteListener(final CurrentRouteTask.RouteResultListener listener) {
    locationListeners.addListener(listener);
    final RouteTask routeTask = getRouteData();
    // The event delivers only when the route is null or active, so a new listener may get no
    // initial call.
    notifyListener(new LocationChangeEvent(listener, routeTask, locationListeners));
  }
  @Override
  public void addSegmentListener(final CurrentRouteTask.RouteSegmentListener listener) {
    arrivalModeListeners.addListener(listener);
    final ArrivalMode mode = routeSession.getGuidanceState();
    final Location2 location = routeSession.getRoutePlanner();
    // The session's guidance state and planner location are paired into one event. The event
    // copies the location, so the session's object is not handed out.
    notifyListener(new ArrivalModeEvent(listener, mode, location, arrivalModeListeners));
  }
  @Override
  public void addSummaryListener(final CurrentRouteTask.RouteSummaryListener listener) {
    routeListeners.addListener(listener);
    final RouteTask routeTask = getRouteData();
    // The initial summary is sent only when a route exists and the session values pass isValidEta.
    // The remaining distance serves as both the distance and the trailing check value, and the
    // last offset serves as the travel time.
    if (routeTask != null) {
      int distanceTravelled = routeSession.getRemainingDistance();
      int timeTravelled = routeSession.getRemainingTime();
      final CurrentRouteTask.RouteSummaryListener.SummaryItem destinationSummary = routeSession.getDestinationEta();

      // Check if summary is valid.
      int routeCount = routeSession.getLastOffset();
      int remainingDistance = routeSession.getRemainingDistance();
      if (isValidEta(distanceTravelled, timeTravelled, destinationSummary, routeCount, remainingDistance)) {
        notifyListener(new RouteSetEvent(listener, routeTask, distanceTravelled, timeTravelled, destinationSummary, routeSession.getLastOffset(), remainingDistance, routeSession.getEtaList(), routeListeners));
      }
    }
    else {
      boolean noRouteDebug = DebugFlags.DEBUG_NO_ROUTE;
    }
  }
  @Override
  public void addToggleListener(final CurrentRouteTask.ToggleListener listener) {
    stateListeners.addListener(listener);
    // The toggle value is the manager's navigating flag at the time of registration.
    notifyListener(new StateChangeEvent(listener, routeModel.isNavigating(), stateListeners));
  }
  @Override
  public void addUpdateListener(final CurrentRouteTask.RouteUpdateListener listener) {
    if (listener == null) throw new IllegalArgumentException("listener");

    // Unregistering first means that adding the same listener twice leaves only one observer on
    // the manager, instead of an orphan observer that could no longer be detached.
    unregisterListener(listener);
    progressListeners.addListener(listener);
    final RouteRequest route = routeModel.getCurrentRequest();
    // If no request is current, the listener joins the set without an observer, so nothing will
    // post its update until it is added again while a request exists.
    if (route != null) {
      final RouteStateObserver registration = new RouteStateObserver(listener, route);
      listenerRegistrations.put(listener, registration);
      // The observer is tied to this request. unregisterListener later detaches it from that same
      // request, even if the current request has since changed.
      routeModel.addPlanStateListenerFor(route, registration);
    }
  }

  @Override
  public void removeAvailabilityListener(final CurrentRouteTask.RouteAvailabilityListener listener) {
    waypointListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeDataListener(final CurrentRouteTask.RouteDataListener listener) {
    routeChangeListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeMessageListener(final CurrentRouteTask.MessageListener listener) {
    instructionTriggerListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeProgressListener(final CurrentRouteTask.RouteProgressListener listener) {
    instructionListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeRouteInfoListener(final CurrentRouteTask.RouteInfoListener listener) {
    routeEventListeners.removeListener(listener);
  }
  @Override
  public void removeRouteListener(final CurrentRouteTask.RouteResultListener listener) {
    locationListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeSegmentListener(final CurrentRouteTask.RouteSegmentListener listener) {
    arrivalModeListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeSummaryListener(final CurrentRouteTask.RouteSummaryListener listener) {
    routeListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeToggleListener(final CurrentRouteTask.ToggleListener listener) {
    stateListeners.removeListener(listener);
    clearToken(listener);
  }
  @Override
  public void removeUpdateListener(final CurrentRouteTask.RouteUpdateListener listener) {
    if (listener == null) throw new IllegalArgumentException("listener");

    // Removes the listener from the set and the map, and detaches its observer if one exists. A
    // listener that was never added is ignored.
    unregisterListener(listener);
  }

  @Override
  public void onStart() {
    boolean debugLogging = DebugFlags.DEBUG_LOGGING;
    // Subscribes to both managers. Every subscription here is undone in execute, paired with the
    // clearing of the listener set it feeds.
    routeModel.addRouteEventListener(routeModelListener);
    routeSession.addRouteInfoListener(this);
    routeSession.addProgressListener(this);
    routeSession.addRouteChangeListener(this);
    routeSession.addLocationListener(this);
    routeSession.addOffsetListener(this);
    routeSession.addRouteListener(this);
    routeSession.addEtaListener(routeEventCallback);
    routeModel.addBooleanListener(routeModelStateListener);
  }

  @Override
  public void execute() {
    boolean debugLogging = DebugFlags.DEBUG_LOGGING;

    // The base execute runs before any unsubscription happens.
    super.execute();

    routeSession.removeProgressListener(this);
    // Each removal from a manager comes before the matching client set is cleared, so no callback
    // fans out into a set that is half cleared.
    clearTokens(instructionListeners);
    instructionListeners.listeners.clear();

    routeSession.removeRouteChangeListener(this);
    clearTokens(arrivalModeListeners);
    arrivalModeListeners.listeners.clear();

    routeSession.removeLocationListener(this);
    clearTokens(waypointListeners);
    waypointListeners.listeners.clear();

    routeModel.removeRouteEventListener(routeModelListener);
    clearTokens(locationListeners);
    locationListeners.listeners.clear();

    routeSession.removeRouteInfoListener(this);
    clearTokens(routeListeners);
    routeListeners.listeners.clear();

    routeSession.removeOffsetListener(this);
    clearTokens(routeChangeListeners);
    routeChangeListeners.listeners.clear();

    routeModel.removeBooleanListener(routeModelStateListener);
    clearTokens(stateListeners);
    stateListeners.listeners.clear();

    routeSession.removeRouteListener(this);
    clearTokens(instructionTriggerListeners);
    instructionTriggerListeners.listeners.clear();

    routeSession.removeEtaListener(routeEventCallback);
    clearTokens(routeEventListeners);
    routeEventListeners.listeners.clear();

    // Request observers are detached before the set is cleared.
    for (CurrentRouteTask.RouteUpdateListener listener : listenerRegistrations.keySet())
      unregisterListener(listener);
    // Cleared after the loop, which catches listeners that were added without any request and so
    // have no map entry.
    progressListeners.listeners.clear();
  }

  @Override
  public List<Location2> getAllRoutes() {
    // Each of the three list getters copies every Location2 through toLocations. Without a current
    // request they return an immutable empty list.
    RouteRequest route = routeModel.getCurrentRequest();
    if (route != null)
      return toLocations(route.getViaPoints());
    return Collections.emptyList();
  }
  
  @Override
  public List<Location2> getCandidateRoutes() {
    RouteRequest route = routeModel.getCurrentRequest();
    if (route != null)
      return toLocations(route.getWaypoints());
    return Collections.emptyList();
  }
  
  @Override
  public Location2 getCurrentRoute() {
    return routeModel.getCurrentLocation();
  }

  @Override
  public int getCurrentIndex() {
    // Returns -1 when no request is current, otherwise the manager's index for that request.
    RouteRequest route = routeModel.getCurrentRequest();
    if (route == null)
      return -1;
    return routeModel.getRequestIndex(route);
  }

  @Override
  public long getDuration() {
    // Reads the duration of the destination ETA, so it depends on getDestinationEta returning a
    // non-null item.
    return routeSession.getDestinationEta().getDuration();
  }

  @Override
  public int getProgress() {
    return routeSession.getRemainingDistance();
  }

  @Override
  public int getRouteCount() {
    // Running means a current request exists, so -1 here means no request, not an offset.
    if (isRunning())
      return routeSession.getLastOffset();
    else
      return -1;
  }

  @Override
  public RouteTag getRouteInfo() {
    // Pairs the current instruction with the current offset. The result is null when the session
    // has no instruction.
    RouteInstruction location = routeSession.getLocation();
    if (location != null) {
      int offset = routeSession.getCurrentOffset();
      return new WaypointDistance(location, offset);
    }
    else {
      return null;
    }
  }

  @Override
  public RouteRequest.RouteOptions getRouteStatus() {
    return routeModel.getRouteOptions();
  }

  @Override
  public RouteTask getRouteData() {
    return routeModel.getCurrentRoute();
  }

  @Override
  public boolean isRunning() {
    return routeModel.getCurrentRequest() != null;
  }

  @Override
  public boolean isPaused() {
    // Paused is the opposite of running: the manager is not navigating.
    return !routeModel.isNavigating();
  }

  @Override
  public boolean isActive() {
    return routeModel.isTripActive();
  }

  @Override
  public boolean isLoaded() {
    RouteRequest route = routeModel.getCurrentRequest();
    // Loaded only when a request is current and its plan phase equals STARTED.
    return route != null && NavigationManager.PlanPhase.STARTED.equals(routeModel.getPlanPhase(route));
  }

  @Override
  public boolean isReady() {
    // Ready needs four conditions: the pending route maps to a request, that request differs from
    // the current one, a current request exists, and the pending request is not yet active. With
    // pending P, current C and P inactive, the result is true. If P equals C, or C is null, it is
    // false.
    RouteTask pendingRoute = routeModel.getPendingRoute();
    RouteRequest pending = pendingRoute == null ? null : routeModel.getRequestForRoute(pendingRoute);
    if (pending == null)
      return false;
    RouteRequest current = routeModel.getCurrentRequest();
    if (pending.equals(current))
      return false;
    if (current == null)
      return false;
    return !routeModel.isRequestActive(pending);
  }

  @Override
  public String getMscTagPrefix() {
    return "TaskKit.Task.CurrentRouteTask";
  }

  @Override
  public List<Location2> getRoutes() {
    RouteRequest route = routeModel.getCurrentRequest();
    if (route != null)
      return toLocations(route.getAlternatives());
    return Collections.emptyList();
  }
  
  @Override
  public List<RouteInstruction> getSegments(final RouteMetrics summary) {
    // RouteElement.getDuration() carries the route id (see RouteSegment2).
    RouteTask routeData = routeModel.getRouteByIdLegacy(summary.getDuration());
    if (routeData == null || !routeModel.isRouteValid(routeData)) {
      return Collections.emptyList();
    }

    // Start instruction, then end instruction (null when there is none).
    List<RouteInstruction> insts = new ArrayList<>();
    // The start instruction comes from the toll-cost value and the end instruction from the
    // traffic-delay value. A traffic delay of -1 marks the absence of an end.
    insts.add(routeSession.getRouteLocation(routeData, summary.getTollCost()));
    if (summary.getTrafficDelay() == -1)
      insts.add(null);
    else
      insts.add(routeSession.getRouteLocation(routeData, summary.getTrafficDelay()));
    return insts;
  }

  @Override
  public RouteSummaryListener.SummaryItem getSummary() {
    return routeSession.getDestinationEta();
  }
  
  @Override
  public List<RouteSummaryListener.SummaryItem> getSummaries() {
    return routeSession.getEtaList();
  }
  
  @Override
  public CurrentRouteTask.RouteTag getTag() {
    RouteInstruction location = routeSession.getCurrentPosition();
    if (location != null) {
      // The position instruction is always paired with a distance of 0, unlike getRouteInfo, which
      // uses the current offset.
      return new WaypointDistance(location, 0);
    }
    else {
      return null;
    }
  }

  @Override
  public boolean hasRoute(RouteInstruction location) {
    return routeSession.isLocationOnRoute(location);
  }
  
  @Override
  public RouteInstruction findSegment(final RouteInstruction location) {
    return routeSession.getLocationAfter(location);
  }
  
  @Override
  public void requestRoute(final RouteInstruction stopWaypoint, final int maxWaypoints, final CurrentRouteTask.RouteChangeListener listener) {
    // Launch the request operation.
    final RouteLocationLookup op = new RouteLocationLookup(routeModel.getCurrentRoute(), maxWaypoints, listener);
    if (op.leg == null || op.maxLocations <= 0) {
      op.deliverResults();
      return;
    }
    if (stopWaypoint == null) {
      op.deliverResults();
      return;
    }

    // Initiate request.
    op.lookupNextLocation(stopWaypoint);
  }

  @Override
  public RouteMetrics getSegmentInfo(final RouteInstruction location) {
    return routeSession.getRouteDistance(location);
  }

  // ----------------------------------------------------------------------------------------------
  // Interface RouteSummaryListener implementation.
  // ----------------------------------------------------------------------------------------------

  @Override
  public void onSummary(final RouteTask task, final int distance, final int timeTaken, final SummaryItem eta, final int travelTime, final int trafficDelay, final List<SummaryItem> arrivalTimes) {
    // An invalid summary is dropped for all listeners. A valid one gets its own RouteSetEvent per
    // listener, each with its own copy of the ETA list.
    if (isValidEta(distance, timeTaken, eta, travelTime, trafficDelay)) {
      for (final CurrentRouteTask.RouteSummaryListener listener : routeListeners) {
        notifyListener(new RouteSetEvent(listener, task, distance, timeTaken, eta, travelTime, trafficDelay, arrivalTimes, routeListeners));
      }
    }
  }

  public static boolean isValidEta(final int distance, final int timeTaken, final SummaryItem eta, final int travelTime, final int trafficDelay) {
    // Every value must differ from the -1 sentinel, and timeTaken must lie between 0 and 214748364
    // inclusive. A timeTaken of 0 passes, while -5 or 214748365 fails. eta is dereferenced, so it
    // must not be null.
    boolean isValid = distance != -1 && timeTaken != -1 && timeTaken <= 214748364 && timeTaken >= 0 && eta.getDuration() != -1 && travelTime != -1 && trafficDelay != -1;
    if (!isValid && (timeTaken >= 214748364 || timeTaken <= 0)) {
      boolean etaRangeDebug = DebugFlags.DEBUG_ETA_RANGE;
    }
    if (DebugFlags.DEBUG_ETA && !isValid) {
      String message = "\tdestinationETA = " + eta;
    }
    return isValid;
  }

  // ----------------------------------------------------------------------------------------------
  // Interface RouteProgressListener implementation.
  // ----------------------------------------------------------------------------------------------

  @Override
  public void onProgress(final int progress) {
    // These callbacks share one pattern: each iterates the matching set and queues one event per
    // listener through notifyListener.
    for (CurrentRouteTask.RouteProgressListener listener : instructionListeners) {
      notifyListener(new DistanceEvent(listener, progress, instructionListeners));
    }
  }

  @Override
  public void onRoutePosition(final RouteInstruction location, final int distance) {
    for (CurrentRouteTask.RouteProgressListener listener : instructionListeners) {
      notifyListener(new NextInstructionEvent(listener, location, distance, instructionListeners));
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Interface RouteSegmentListener implementation.
  // ----------------------------------------------------------------------------------------------
  
  @Override
  public void onSegment(final ArrivalMode mode, final Location2 location) {
    // A separate ArrivalModeEvent is built per listener, so each listener gets its own copy of the
    // location, and releasing one copy leaves the others untouched.
    for (CurrentRouteTask.RouteSegmentListener listener : arrivalModeListeners) {
      notifyListener(new ArrivalModeEvent(listener, mode, location, arrivalModeListeners));
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Interface RouteAvailabilityListener implementation.
  // ----------------------------------------------------------------------------------------------

  @Override
  public void onRouteAvailable(final RouteInstruction location) {
    for (CurrentRouteTask.RouteAvailabilityListener listener : waypointListeners) {
      notifyListener(new WaypointEvent(listener, location, waypointListeners));
    }
  }
  
  // ----------------------------------------------------------------------------------------------
  // Interface RouteDataListener implementation.
  // ----------------------------------------------------------------------------------------------
  
  @Override
  public void onRouteData(final RouteTask task) {
    for (CurrentRouteTask.RouteDataListener listener : routeChangeListeners){
      notifyListener(new RouteUpdatedEvent(listener, task, routeChangeListeners));
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Interface MessageListener implementation.
  // ----------------------------------------------------------------------------------------------
  
  @Override
  public void onMessage(final RouteInstruction location, final int distanceTravelled, final int timeTravelled, final CurrentRouteTask.MessageListener.MessageType trigger) {
    for (CurrentRouteTask.MessageListener listener : instructionTriggerListeners){
      notifyListener(new InstructionTriggerEvent(listener, location, distanceTravelled, timeTravelled, trigger, instructionTriggerListeners));
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Internal methods.
  // ----------------------------------------------------------------------------------------------
  
  public final void dispatchRouteEvent(final Maneuver location) {
    // Serves both as the stored ETA callback and as the initial push in addRouteInfoListener.
    for (CurrentRouteTask.RouteInfoListener listener : routeEventListeners)
      notifyListener(new ProgressEvent(routeEventListeners, location, listener));
  }
 
  public final void unregisterListener(final CurrentRouteTask.RouteUpdateListener listener) {
    // The set removal happens whether or not an observer was registered. Detaching uses the
    // request stored in the observer, not the manager's current request.
    progressListeners.removeListener(listener);
    final RouteStateObserver registration = listenerRegistrations.remove(listener);
    if (registration != null) {
      routeModel.removePlanStateListenerFor(registration.route, registration);
    }
  }

  public static List<Location2> toLocations(final List<Location2> waypoints) {
    // Builds a new list of copies. Changes a caller makes to the returned list or its locations do
    // not reach the request's own lists.
    List<Location2> locations = new ArrayList<>();
    for (Location2 waypoint : waypoints)
      locations.add(waypoint.copy());
    return locations;
  }

  // ----------------------------------------------------------------------------------------------
  // Helper classes.
  // ----------------------------------------------------------------------------------------------

  /**
   * Delivers an instruction trigger to a message listener.
   */
  public final class InstructionTriggerEvent extends ListenerIdEvent<CurrentRouteTask.MessageListener> {
    public final CurrentRouteTask.MessageListener.MessageType trigger;
    public final int distanceToTrigger;
    public final int instructionIndex;
    public final RouteInstruction location;

    public InstructionTriggerEvent(final CurrentRouteTask.MessageListener listener, final RouteInstruction location, final int distanceTravelled, final int timeTravelled, final CurrentRouteTask.MessageListener.MessageType trigger, final ListenerSet<CurrentRouteTask.MessageListener> source) {
      // The two int fields receive distanceTravelled and timeTravelled crosswise. execute passes
      // them back in the same positions onMessage received them, so listeners see the original
      // order.
      super(source, listener);
      this.location = location;
      this.trigger = trigger;
      this.distanceToTrigger = timeTravelled;
      this.instructionIndex = distanceTravelled;
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_MSC) {
        if (mscEnabled) {
          getMscTagName();
          String message = "onInstructionTrigger(" + location.getSignpostCount() + "," + instructionIndex + "," + distanceToTrigger + "," + trigger + ")";
        }
      }
      item.onMessage(location, instructionIndex, distanceToTrigger, trigger);
    }
  }
  
  /**
   * Delivers the arrival mode and a copy of the destination location to a segment listener.
   */
  public static final class ArrivalModeEvent extends ListenerEvent<RouteSegmentListener> {
    public final ArrivalMode arrivalMode;
    public Location2 destinationLocation;

    public ArrivalModeEvent(final CurrentRouteTask.RouteSegmentListener listener, final ArrivalMode mode, final Location2 destination, final ListenerSet<CurrentRouteTask.RouteSegmentListener> source) {
      super(source, listener);
      this.arrivalMode = mode;
      // Copy the Location2; if copying fails, null is delivered.
      Location2 location = null;
      if (destination != null) {
        try {
          location = destination.copy();
        }
        catch (IllegalStateException ex) {
        }
      }

      this.destinationLocation = location;
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_UI) {
        new StringBuilder("onArrivalMode(arrivalMode=").append(arrivalMode).append(", destinationLocation2=").append(destinationLocation).toString();
      }

      item.onSegment(arrivalMode, destinationLocation);
      // The copy is no longer needed and is released.
      if (destinationLocation != null) {
        // The copy is released right after onSegment returns, so a listener must not keep the
        // object it received. Nulling the field means a second execute cannot release it twice.
        destinationLocation.release();
        destinationLocation = null;
      }
    }
  }

  /**
   * Delivers a progress value to a progress listener.
   */
  public static class DistanceEvent extends ListenerEvent<CurrentRouteTask.RouteProgressListener> {
    public final int index;

    public DistanceEvent(final CurrentRouteTask.RouteProgressListener listener, final int index, final ListenerSet<CurrentRouteTask.RouteProgressListener> source) {
      super(source, listener);
      this.index = index;
    }

    @Override
    public void execute() {
      // Passes the progress value through unchanged.
      item.onProgress(index);
    }
  }

  /**
   * Delivers an available instruction to an availability listener.
   */
  public final class WaypointEvent extends ListenerEvent<RouteAvailabilityListener> {
    public final RouteInstruction location;

    public WaypointEvent(final CurrentRouteTask.RouteAvailabilityListener listener, final RouteInstruction location, final ListenerSet<CurrentRouteTask.RouteAvailabilityListener> source) {
      super(source, listener);
      this.location = location;
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_MSC) {
        if (mscEnabled) {
          if (location == null)
            getMscTagName();
          else {
            getMscTagName();
            location.getSignpostCount();
          }
        }
      }

      // The location can be null, because the initial push in addAvailabilityListener sends the
      // session's last location, which may be null.
      item.onRouteAvailable(location);
    }
  }

  /**
   * Delivers changed route data to a data listener.
   */
  public final class RouteUpdatedEvent extends ListenerEvent<RouteDataListener> {
    public final RouteTask leg;

    public RouteUpdatedEvent(final CurrentRouteTask.RouteDataListener listener, final RouteTask leg, final ListenerSet<CurrentRouteTask.RouteDataListener> source) {
      super(source, listener);
      this.leg = leg;
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_MSC) {
        if (mscEnabled) {
          getMscTagName();
          leg.getTimestamp();
        }
      }

      // Passes on the route task given to onRouteData.
      item.onRouteData(leg);
    }
  }

  /**
   * Delivers the next instruction and the distance to it to a progress listener.
   */
   public final class NextInstructionEvent extends ListenerEvent<CurrentRouteTask.RouteProgressListener> {
    public final RouteInstruction location;
    public final int distance;

    public NextInstructionEvent(final CurrentRouteTask.RouteProgressListener listener, final RouteInstruction location, final int distanceTo, final ListenerSet<CurrentRouteTask.RouteProgressListener> source) {
      super(source, listener);
      this.location = location;
      this.distance = distanceTo;
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_UI) {
        new StringBuilder("onNextInstruction(inst=").append(location).append(",distTo=").append(distance).toString();
      }

      if (DebugFlags.DEBUG_MSC) {
        if (mscEnabled) {
          if (location != null) {
            getMscTagName();
            location.getSignpostCount();
          }
          else
            getMscTagName();
        }
      }

      // Passes on the instruction and distance, either from onRoutePosition or from the initial
      // value computed in addProgressListener.
      item.onRoutePosition(location, distance);
    }
  }
 
  /**
   * Delivers a maneuver to a route info listener.
   */
  public static final class ProgressEvent extends ListenerSet.ListenerEvent<CurrentRouteTask.RouteInfoListener> {
    public final Maneuver location;

    /**
     * Unlike the other events, this constructor takes the source set before the listener.
     */
    public ProgressEvent(final ListenerSet<CurrentRouteTask.RouteInfoListener> source, final Maneuver location, final CurrentRouteTask.RouteInfoListener listener) {
      super(source, listener);
      this.location = location;
    }
    
    @Override
    public void execute() {
      item.onRouteInfo(location);
    }
  }

  /**
   * Removes the lookup callback and delivers the collected instructions.
   */
  public final class LookupResultNotifier extends ListenerEvent<CurrentRouteTask.RouteChangeListener> {
    public final boolean fromCallback;
    public final BaseController2.Callback2 completion;
    public final List<RouteInstruction> locations;

    public LookupResultNotifier(final CurrentRouteTask.RouteChangeListener listener, final BaseController2.Callback2 callback, final List<RouteInstruction> locations, final boolean fromCallback, final ListenerSet<CurrentRouteTask.RouteChangeListener> source) {
      super(source, listener);
      this.completion = callback;
      this.locations = locations;
      this.fromCallback = fromCallback;
    }

    @Override
    public void execute() {
      // Detaches the lookup before calling the listener. Every listener's notifier carries the
      // same collected list rather than a copy, along with the stop flag.
      removeCallback(completion);
      item.onRoutesChanged(locations, fromCallback);
    }
  }

  /**
   * Collects instructions one after another, up to the given maximum.
   */
  public final class RouteLocationLookup extends BaseController2.ListenerHolder<CurrentRouteTask.RouteChangeListener> implements RouteManagerInterface.LocationUpdateListener {
    public final int maxLocations;
    public final RouteTask leg;
    public final List<RouteInstruction> collectedLocations = new ArrayList<>();
    /**
     * Set to true by onDeselected. It ends the chain after the current stop and is reported to the
     * listener.
     */
    public boolean fromCallback;

    public RouteLocationLookup(final RouteTask leg, final int maxLocations, final CurrentRouteTask.RouteChangeListener listener) {
      super(listener);
      this.maxLocations = maxLocations;
      this.leg = leg;
    }

    @Override
    public void onSelected(final RouteInstruction stop) {
      // A null stop ends the lookup with what has been collected so far. Otherwise the stop is
      // kept and the chain moves to the next stop, until there is no next stop or fromCallback is
      // set.
      if (stop != null) {
        collectedLocations.add(stop);
        final RouteInstruction nextStop = routeSession.getLocationAfter(stop);
        if (fromCallback || nextStop == null) {
          deliverResults();
          return;
        }
        lookupNextLocation(nextStop);
      }
      else {
        deliverResults();
      }
    }

    @Override
    public void onDeselected(final RouteInstruction stop) {
      // The flag is set before onSelected so that the stop is still collected but no further
      // lookup is requested. The flag is then delivered to the listener.
      fromCallback = true;
      onSelected(stop);
    }

    public final void lookupNextLocation(final RouteInstruction stop) {
      // The size is checked before each session request, so collectedLocations never grows past
      // maxLocations through this path.
      if (collectedLocations.size() < maxLocations)
        routeSession.updateRouteLocation(leg, stop, this);
      else
        deliverResults();
    }

    public final void deliverResults() {
      // Queues one notifier per listener held by the lookup. With no listeners, nothing is
      // delivered and the callback is not removed here.
      if (!listeners.isEmpty()) {
        for (final CurrentRouteTask.RouteChangeListener listener : listeners)
          notifyListener(new LookupResultNotifier(listener, this, collectedLocations, fromCallback, listeners));
      }
    }
  }

  /**
   * Delivers the current route task to a route listener when it is null or active.
   */
  public final class LocationChangeEvent extends ListenerEvent<CurrentRouteTask.RouteResultListener> {
    public final CurrentRouteTask.RouteResultListener callback;
    public final RouteTask leg;

    public LocationChangeEvent(final CurrentRouteTask.RouteResultListener listener, final RouteTask leg, final ListenerSet<CurrentRouteTask.RouteResultListener> source) {
      super(source, listener);
      this.leg = leg;
      this.callback = listener;
    }

    @Override
    public void execute() {
      // An inactive route is dropped without any call. A null route is still delivered, which
      // tells the listener that no route exists.
      if (leg == null || leg.isActive()) {
        if (DebugFlags.DEBUG_MSC) {
          if (mscEnabled) {
            if (leg == null) {
              getMscTagName();
            }
            else {
              getMscTagName();
              leg.getTimestamp();
            }
          }
        }

        // callback and item refer to the same listener, taken from the constructor.
        callback.onResult(leg);
      }
    }
  }

  /**
   * Delivers a route summary to a summary listener.
   */
  public static class RouteSetEvent extends ListenerEvent<CurrentRouteTask.RouteSummaryListener> {
    public final RouteTask leg;
    public final int distanceToGo;
    public final int timeToGo;
    public final SummaryItem eta;
    public final int trafficDelay;
    public final int remainingDistance;
    public final ArrayList<SummaryItem> alternatives;

    public RouteSetEvent(final CurrentRouteTask.RouteSummaryListener listener, final RouteTask leg, final int distance, final int timeTaken, final SummaryItem eta, final int duration, final int tollCost, final List<SummaryItem> alternatives, final ListenerSet<CurrentRouteTask.RouteSummaryListener> source) {
      super(source, listener);
      this.distanceToGo = distance;
      this.timeToGo = timeTaken;
      this.eta = eta;
      this.leg = leg;
      this.trafficDelay = duration;
      this.remainingDistance = tollCost;
      // Deliver a copy of the list.
      this.alternatives = new ArrayList<>(alternatives.size());
      this.alternatives.addAll(alternatives);
    }

    @Override
    public void execute() {
      item.onSummary(leg, distanceToGo, timeToGo, eta, trafficDelay, remainingDistance, alternatives);
    }
  }
  
  /**
   * Delivers a toggle state to a toggle listener.
   */
  public final class StateChangeEvent extends ListenerEvent<CurrentRouteTask.ToggleListener> {
    public final boolean flag;

    public StateChangeEvent(final CurrentRouteTask.ToggleListener listener, final boolean flag, final ListenerSet<CurrentRouteTask.ToggleListener> source) {
      super(source, listener);
      this.flag = flag;
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_MSC) {
        if (mscEnabled) {
          getMscTagName();
        }
      }

      // Delivers the navigating flag captured when the event was built.
      item.onToggle(flag);
    }
  }
  public static final int NO_INDEX = 0;

  /**
   * Notifies an update listener once its route request has started.
   */
  public final class RouteStateObserver implements NavigationManager.PlanStateListener {
    public final RouteRequest route;
    public final CurrentRouteTask.RouteUpdateListener progressListener;

    public RouteStateObserver(final CurrentRouteTask.RouteUpdateListener listener, final RouteRequest route) {
      this.progressListener = listener;
      this.route = route;
    }

    @Override
    public void onPlanStateChanged(final RouteRequest request, final NavigationManager.PlanPhase state) {
      // Acts only while the listener is still in the set, so a listener removed before the plan
      // starts gets no update. The request argument is not consulted, only the phase.
      if (progressListeners.listeners.contains(progressListener)) {
        if (NavigationManager.PlanPhase.STARTED.equals(state))
          postRunnable(new RemovingListenerEvent(progressListener, progressListeners), progressListeners);
      }
    }
  }

  /**
   * Delivers the update and then unregisters the listener.
   */
  public final class RemovingListenerEvent extends ListenerSet.ListenerEvent<CurrentRouteTask.RouteUpdateListener> {

    public RemovingListenerEvent(final CurrentRouteTask.RouteUpdateListener listener, final ListenerSet<CurrentRouteTask.RouteUpdateListener> listeners) {
      super(listeners, listener);
    }

    @Override
    public void execute() {
      if (DebugFlags.DEBUG_MSC) {
        if (mscEnabled) {
          getMscTagName();
        }
      }

      // After onUpdate, the listener is removed from the set and the map and its observer is
      // detached, so it must be added again to hear about a later request.
      item.onUpdate();
      unregisterListener(item);
    }
  }

  /**
   * An instruction together with a distance.
   */
  public final static class WaypointDistance implements CurrentRouteTask.RouteTag {
    /**
     * Plain pair returned by getRouteInfo, which uses the current offset, and by getTag, which
     * uses 0.
     */
    public final RouteInstruction location;
    public final int distance;

    public WaypointDistance(final RouteInstruction location, final int distance) {
      this.location = location;
      this.distance = distance;
    }
  }
}
