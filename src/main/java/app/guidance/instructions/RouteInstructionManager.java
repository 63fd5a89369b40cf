/*
 * Keeps a route's instruction list in step with the vehicle's route offset. It fetches detail for
 * instructions that so far exist only as thumbnails, and pushes the current instruction, its
 * distance and lane guidance to the guidance handlers. Offsets arrive through
 * onRouteOffsetChanged, which picks the current instruction with updateCurrentInstruction and then
 * either notifies handlers or calls fetchInstructions. Requests go to the TripListener service,
 * and replies come back through onTripSegments, onTripError and onTripProgress. The State enum
 * gates which steps run. The list, id map, fetch-id sets, pending callbacks, offset and current
 * instruction are guarded by lock, while the PositionTracker has its own lock.
 */
package app.guidance.instructions;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.prilaria.TelriRex;
import app.settings.PreferenceStore;
import app.tasks.TaskContext;
import app.route.elements.InstructionData;
import app.route.elements.InstructionHeader;
import app.route.elements.PrilaRiaInfo;
import app.route.elements.SigInstruction;
import app.route.elements.SigInstruction.LoadState;
import app.route.elements.SigPosition;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.RouteManagerInterface;
import app.route.manager.NavigationManager;
import app.route.manager.BelleRioControl;
import app.map.events.MapManagerCoordinator;
import app.task.listener.TripListener;
import app.core.GeoPoint;
import app.core.TaskException;
import app.core.value.PositionSample;
import app.core.value.PositionSource;
import app.core.value.RouteCapability;
import app.core.value.RouteInstruction;
import app.core.value.RouteRange;
import app.core.value.RouteTask;
import app.core.value.TrafficDataMode;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * One instance acts both as the RouteBuffer read by guidance consumers and as the callback target
 * of the trip service and the position tracker, so `this` is passed as the callback on every
 * requestTrip* call.
 */
public class RouteInstructionManager implements RouteBuffer, TripListener.TripUpdateCallback, TripListener.TripCallback,
        TripListener.TripRouteCallback, TripListener.TripInfoCallback, PositionTracker.Callback2 {

    /**
     * Volatile, so a read made outside the lock sees the latest value. The shown writes happen
     * under lock: INIT in the constructor, GET_LAST in start, FETCHING in fetchInstructions and
     * CLEARED in clear.
     */
    public volatile State state;
    /**
     * -1 means unknown. On each forward offset change it is reset and then taken from the end
     * index of the position handler's route range, and it is passed on to the tracker and the
     * message listener.
     */
    public int segmentIndex;
    /**
     * Null until the first offset after construction, start or clear. getRouteOffset maps null to
     * 0, but updateCurrentInstruction and the backwards scan unbox it directly, so they rely on
     * onRouteOffsetChanged having stored a value first.
     */
    public Integer routeOffset;
    public final RouteTask route;
    public final Tag guidanceManager;
    public final CurrentRouteTask.MessageListener messageListener;
    public final Hint guidanceHandler;
    public final TripListener instructionService;
    /**
     * The last instruction passed to notifySafeLaneGuidance. A repeat call with the same reference
     * returns before notifying anyone.
     */
    public RouteInstruction safeLaneInstruction;
    public final CurrentPositionHandler guidanceSource;
    public final PositionTracker trackerState;
    public final RouteTrafficBase routeTracker;
    public final NavigationManager routeService;
    public final BelleRioControl listenerRegistry;
    /**
     * Read by onRouteOffsetChanged. Prefetching stops once this equals the list tail, and
     * otherwise starts when fewer than 20 indices separate it from the current instruction.
     */
    public SigInstruction lastInstruction;
    /**
     * -1 stands for an unknown distance, which is used when there is no complete current
     * instruction.
     */
    public int distanceToNextInstruction = -1;
    public final PreferenceStore systemSettings;
    public final Object lock = new Object();
    /**
     * last() returns a following instruction only while this is true. notifySafeLaneGuidance sets
     * it back to true each time it accepts a new instruction.
     */
    public boolean guidanceEnabled = true;
    /**
     * The first instruction whose maneuver end (routeOffset + manLength) is at or after the route
     * offset. It may still be a thumbnail, so readers check for LoadState.COMPLETE before exposing
     * it.
     */
    public SigInstruction currentInstruction;
    /**
     * Ids requested with requestTripUpdate. The set is cleared before each new window, so it holds
     * only the latest request and serves as the duplicate check in fetchWindowAround and add.
     */
    public final SortedSet<Integer> pendingFetchIds = new TreeSet<>();
    /**
     * Ids of the single requestTripInfo batch in flight from add(). While it is non-empty, add()
     * sends no new batch. onTripSegments empties it when the reply arrives.
     */
    public final SortedSet<Integer> deferredFetchIds = new TreeSet<>();
    /**
     * Ids wanted while a batch was still in flight. onTripSegments moves them into
     * deferredFetchIds and sends them as the next batch.
     */
    public final SortedSet<Integer> retryFetchIds = new TreeSet<>();
    /**
     * Ordered by instruction index: code reads instructions.get(inst.index) and follows the next
     * links in the same order, so position and index must stay equal.
     */
    public final List<SigInstruction> instructions = new ArrayList<>();
    public final Map<Integer, SigInstruction> instructionsById = new HashMap<>();
    /**
     * Listeners waiting for an instruction's detail, keyed by instruction id. notifyCallbacks
     * removes an entry before calling its listeners, so each registration fires once.
     */
    public final Map<Integer, List<RouteManagerInterface.LocationUpdateListener>> pendingCallbacks = new HashMap<>();
    /**
     * Only onStart does anything. When a simulation starts while the tracker is ACTIVE, the
     * tracker's route is reset, so lane tracking restarts from the next notified instruction.
     */
    public final BelleRioTask.SimulationEvents simulationListener = new BelleRioTask.SimulationEvents() {
        @Override
        public void onPause() {
        }

        @Override
        public void onPositionFixed() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onSpeedChange(short s) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onStart() {
            RouteInstructionManager manager = RouteInstructionManager.this;
            TrackerBase tracker = manager.trackerState;
            TrackerBase.State trackerState;
            // The tracker guards its state with its own monitor, so the state is read under
            // tracker.lock rather than this.lock.
            synchronized (tracker.lock) {
                trackerState = tracker.state;
            }
            if (trackerState == TrackerBase.State.ACTIVE) {
                manager.trackerState.setRoute(null);
            }
        }
    };
    public final NavigationManager.RouteStateConsumer routeStateListener = new RouteEventListener(this);

    /**
     * Looks up its collaborators from the task context and registers the simulation listener and
     * route-state consumer at once, so events can arrive before start(). The tracker is built with
     * this instance as its callback.
     */
    public RouteInstructionManager(TaskContext taskContext, RouteTask route, RouteTrafficBase routeTracker, Tag guidanceManager, CurrentRouteTask.MessageListener messageListener, Hint guidanceHandler) {
        this.instructionService = taskContext.taskInterface.getService(TripListener.class);
        this.guidanceSource = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(CurrentPositionHandler.class);
        this.listenerRegistry = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(BelleRioControl.class);
        this.routeService = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(NavigationManager.class);
        this.state = State.INIT;
        this.route = route;
        this.routeTracker = routeTracker;
        this.guidanceManager = guidanceManager;
        this.messageListener = messageListener;
        this.guidanceHandler = guidanceHandler;
        this.segmentIndex = -1;
        this.trackerState = new PositionTracker(taskContext, route, this);
        this.listenerRegistry.addListener(this.simulationListener);
        this.routeService.addRouteStateConsumer(route, this.routeStateListener);
        this.systemSettings = taskContext.system.getSettings("com.obsatro.navui.settings");
    }

    public final void setDistanceToNextInstruction(int distanceInMeters) {
        // Written under lock so that getDistanceToNext reads a value that was written together
        // with the matching current instruction.
        synchronized (this.lock) {
            this.distanceToNextInstruction = distanceInMeters;
        }
    }

    @Override
    public int getDistanceToNext() {
        synchronized (this.lock) {
            return this.distanceToNextInstruction;
        }
    }

    @Override
    public RouteInstruction current() {
        synchronized (this.lock) {
            SigInstruction current = this.currentInstruction;
            if (current != null && current.getLoadState() == LoadState.COMPLETE) {
                SigInstruction parent = this.instructionsById.get(this.currentInstruction.header.instructionId).parent;
                if (parent != null && parent.getLoadState() == LoadState.COMPLETE) {
                    return new SigInstruction(parent);
                }
                return null;
            }
            return null;
        }
    }

    /**
     * A missing key becomes an unchecked RuntimeException, so every fetch request that passes this
     * flag fails loudly instead of falling back to a default.
     */
    public final boolean isRoadShieldsEnabled() {
        try {
            return this.systemSettings.getBoolean("com.obsatro.navui.setting.feature.road_shields_from_map");
        } catch (PreferenceStore.PreferenceException exception) {
            throw new RuntimeException("com.obsatro.navui.setting.feature.road_shields_from_map is absent in SystemSettings", exception);
        }
    }

    /**
     * Suffix used in shield ranking keys. Ordinal 0 gives N, 1 gives S, 3 gives W, and 2 or any
     * other ordinal gives E. A null direction gives "", so the key is just the shield text. For
     * example, text "A1" with ordinal 3 gives the key "A1W".
     */
    public final String getDirectionCode(TelriRex.Direction direction) {
        if (direction == null) {
            return "";
        } else {
            String directionCode;
            switch(direction.ordinal()) {
                case 0:
                    directionCode = "N";
                    break;
                case 1:
                    directionCode = "S";
                    break;
                case 2:
                default:
                    directionCode = "E";
                    break;
                case 3:
                    directionCode = "W";
            }

            return directionCode;
        }
    }

    /**
     * Entry point for position updates. It updates the current instruction, pushes distance or a
     * new instruction to the guidance handlers, prefetches detail ahead, and rescans from the list
     * head when the offset went backwards.
     */
    @Override
    public void onRouteOffsetChanged(int routeOffset) {
        SigInstruction current;
        State previousState;
        Integer previousOffset;
        // Takes a snapshot under lock and works outside it, so that calls into handlers and the
        // trip service are not made while holding this.lock.
        synchronized (this.lock) {
            previousState = this.state;
            previousOffset = this.routeOffset;
            this.routeOffset = routeOffset;
            current = this.currentInstruction;
        }
        // The new offset is always stored, but nothing else happens for a route other than the
        // navigation's current one, or while it is recalculating.
        if (this.route.equals(this.routeService.getCurrentRoute()) && !this.routeService.isRecalculating()) {
            // Only IDLE and FETCHING do work. INIT, GET_LAST and CLEARED fall to the default and
            // return.
            switch (previousState) {
                case IDLE:
                case FETCHING: {
                    boolean wentBackwards;
                    // The Integer is unboxed for the comparison, so a repeat of the same offset
                    // value is a no-op.
                    if (previousOffset != null && previousOffset == routeOffset) {
                        return;
                    }
                    if (!this.route.isActive()) {
                        return;
                    }
                    // The first offset after start counts as forward. After that, a move counts as
                    // backwards when there is no current instruction, or when the offset is at or
                    // before the parent's offset. For example, with the parent at 1200, an offset
                    // of 1150 is backwards.
                    if (previousOffset != null) {
                        if (current != null) {
                            wentBackwards = current.parent != null && routeOffset <= current.parent.header.routeOffset;
                        } else {
                            wentBackwards = true;
                        }
                    } else {
                        wentBackwards = false;
                    }
                    if (!wentBackwards) {
                        // Reset first, so segmentIndex stays -1 when there is no position handler
                        // or no matched range.
                        this.segmentIndex = -1;
                        CurrentPositionHandler positionTask = this.guidanceSource;
                        if (positionTask != null) {
                            RouteRange matchingRange = positionTask.getRouteRange();
                            if (matchingRange != null) {
                                this.segmentIndex = matchingRange.getEndIndex();
                            }
                        }
                        boolean currentUpdated = this.updateCurrentInstruction();
                        SigInstruction currentInstruction;
                        synchronized (this.lock) {
                            currentInstruction = this.currentInstruction;
                        }
                        if (currentUpdated) { // updateCurrentInstruction returns true if currentInstruction has been updated
                            if (currentInstruction == null) {
                                this.notifySafeLaneGuidance(null);
                                this.notifyNextInstruction(null, -1);
                            } else if (LoadState.COMPLETE == currentInstruction.getLoadState()) {
                                SigInstruction parent = currentInstruction.parent;
                                if (parent != null && this.guidanceSource != null) {
                                    this.updateRoadShields(this.route, parent);
                                    this.guidanceSource.setSettingsMap(parent.attributes);
                                }
                                this.updateRoadShields(this.route, currentInstruction);
                                this.notifyNextInstruction(currentInstruction, routeOffset);
                                // Prefetch rule: with lastInstruction at index 40 and the current
                                // instruction at 25, 15 < 20, so 5 more are fetched starting from
                                // lastInstruction. At index 50 the gap is 25 and nothing is
                                // fetched. A null lastInstruction never triggers a prefetch.
                                boolean prefetchRequired = false;
                                synchronized (this.lock) {
                                    if (this.lastInstruction != null && this.lastInstruction.equals(this.instructions.get(this.instructions.size() - 1))) {
                                        prefetchRequired = false;
                                    } else {
                                        if (this.lastInstruction != null) {
                                            prefetchRequired = this.lastInstruction.index - this.currentInstruction.index < 20;
                                        }
                                    }
                                }
                                if (prefetchRequired) {
                                    this.fetchInstructions(this.lastInstruction, 5);
                                }
                            } else {
                                // An incomplete current instruction is not announced. A window of
                                // 5 starting at it is fetched instead, and the announcement waits
                                // for a later offset once the detail has arrived.
                                if (DebugFlags.DEBUG) {
                                    String logmsg = "next instruction: " + currentInstruction + " is incomplete";
                                }
                                this.fetchInstructions(currentInstruction, 5);
                            }
                        } else if (currentInstruction == null) {
                            if (DebugFlags.WARN) {
                                String logmsg = "no instruction to match the current route offset:" + this.routeOffset;
                            }
                        } else {
                            // The current instruction is unchanged, so only the distance moves. It
                            // is clamped at 0 once the maneuver point is passed: header offset 900
                            // and route offset 950 give -50, which becomes 0.
                            int distToNextInstruction = currentInstruction.header.routeOffset - routeOffset;
                            this.notifyNextInstructionDistance(distToNextInstruction > 0 ? distToNextInstruction : 0);
                            this.trackerState.update(routeOffset, this.segmentIndex);
                        }
                        break;
                    }
                    // route went backwards
                    if (DebugFlags.DEBUG) {
                        RouteTask routeTmp = this.route;
                        String logmsg = "We went backwards - demo loop ? , ro:" + this.getRouteOffset() + ",route:"
                                + (routeTmp != null ? Long.valueOf(routeTmp.getTimestamp()) : null);
                    }
                    // updateCurrentInstruction only walks forward, so a backwards move rescans
                    // from the list head.
                    SigInstruction instruction;
                    int ro;
                    synchronized (this.lock) {
                        instruction = this.instructions.get(0);
                        ro = this.routeOffset;
                    }
                    // find first instruction whose end is after the route offset
                    for (; instruction != null; instruction = instruction.next) {
                        // The maneuver end is inclusive: an instruction at 500 with manLength 40
                        // still matches offset 540.
                        if (instruction.header.routeOffset + instruction.header.manLength >= ro) {
                            break;
                        }
                    }
                    if (instruction != null && LoadState.COMPLETE == instruction.getLoadState()) {
                        this.notifyNextInstruction(instruction, this.getRouteOffset());
                    } else {
                        this.notifyNextInstruction(null, -1);
                        if (DebugFlags.DEBUG) {
                            String logmsg = "inst: " + (instruction == null ? "<Null instruction>" : (Object) Integer.valueOf(instruction.header.instructionId)) + " not complete, doing fetch";
                        }

                        // A null instruction is also passed on here. In FETCHING,
                        // fetchInstructions then picks the first instruction ending at or after
                        // the offset. In INIT or IDLE it selects a window without an anchor.
                        this.fetchInstructions(instruction, 5);
                    }
                    break;
                }
                default:
                    return;
            }
        }
    }

    /**
     * The signpost count is used as the instruction id. Unknown ids are answered at once. For
     * loaded instructions, the callback fires now when enough detail follows; otherwise up to 10
     * thumbnails ahead are requested in one batch. For thumbnails, a 5-wide batch is requested
     * unless the id is already pending or deferred.
     */
    @Override
    public void add(RouteInstruction instruction, RouteManagerInterface.LocationUpdateListener callback) {
        synchronized (this.lock) {
            Integer instIndex = instruction.getSignpostCount();
            SigInstruction current = this.instructionsById.get(instIndex);
            if (current == null) {
                // An unknown id is answered at once with onDeselected(null), so the caller is
                // never left waiting.
                if (callback != null) {
                    callback.onDeselected(null);
                }
            } else {
                SortedSet<Integer> toFetch;
                if (LoadState.THUMBNAIL != current.getLoadState()) {
                    this.addCallback(instIndex, callback);
                    if (this.isNearLastInstruction(current)) {
                        this.updateRoadShields(this.route, current);
                        this.notifyCallbacks(current);
                    } else {
                        // forceComplete is false, so only thumbnails whose maneuver ends at or
                        // after this instruction's offset are counted toward the 10.
                        toFetch = this.selectFetchWindow(current.index, this.instructions, current.header.routeOffset, 10, false);
                        if (!toFetch.isEmpty()) {
                            // Only one requestTripInfo batch may be in flight. Its ids plus this
                            // instruction's id fill deferredFetchIds until onTripSegments clears
                            // them.
                            if (this.deferredFetchIds.isEmpty()) {
                                this.deferredFetchIds.addAll(toFetch);
                                this.deferredFetchIds.add(instIndex);

                                if (DebugFlags.API_CALLS) {
                                    this.route.getTimestamp();
                                }

                                this.instructionService.requestTripInfo(this.route, this, this.deferredFetchIds, this.isRoadShieldsEnabled());
                            } else {
                                // Ids already in flight are left out. Each new id is queued for
                                // the next batch together with this instruction's id, which the
                                // sorted set keeps only once.
                                for (Integer item : toFetch) {
                                    if (!this.deferredFetchIds.contains(item)) {
                                        this.retryFetchIds.add(item);
                                        this.retryFetchIds.add(instIndex);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    this.addCallback(instIndex, callback);
                    // Skips the request when the id is already part of an update or info request,
                    // so repeated add calls for one thumbnail send one fetch.
                    if (!this.pendingFetchIds.contains(instIndex) && !this.deferredFetchIds.contains(instIndex)) {
                        toFetch = this.selectFetchWindow(current.index, this.instructions, current.header.routeOffset, 5, false);
                        if (!toFetch.isEmpty()) {
                            this.deferredFetchIds.addAll(toFetch);

                            if (DebugFlags.API_CALLS) {
                                this.route.getTimestamp();
                            }

                            // toFetch is passed as the id set here, while deferredFetchIds holds
                            // the same ids for tracking.
                            this.instructionService.requestTripInfo(this.route, this, toFetch, this.isRoadShieldsEnabled());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTripProgress(long routeHandle, int instructionId, int messageTypeIndex) {
        // The message type is looked up by ordinal, so an index outside the enum throws
        // ArrayIndexOutOfBoundsException before any route check.
        CurrentRouteTask.MessageListener.MessageType messageType = CurrentRouteTask.MessageListener.MessageType.values()[messageTypeIndex];
        boolean valid = true;
        if (DebugFlags.TRACE) {
            String msg = "onInstructionTriggered: rh=" + routeHandle + ", instId=" + instructionId + ",mType=" + messageType;
        }

        // The route handle is compared with the route's timestamp. A trigger for another or an
        // inactive route is dropped.
        if (routeHandle != this.route.getTimestamp() || !this.route.isActive()) {
            valid = false;
        }

        if (valid) {
            if (DebugFlags.API_CALLS) {
                String msg = "onInstructionTriggered(" + routeHandle + "," + instructionId + "," + messageType + ")";
            }

            SigInstruction current = null;
            synchronized (this.lock) {
                // Only complete instructions are forwarded, and a new SigInstruction is built from
                // them while the lock is still held.
                SigInstruction realInstruction = this.instructionsById.get(instructionId);
                if (realInstruction != null && LoadState.COMPLETE == realInstruction.getLoadState()) {
                    current = new SigInstruction(realInstruction);
                }
            }
            if (current != null) {
                int segmentIdx = this.segmentIndex;
                // Distance from the current offset to the instruction's offset. For example, an
                // instruction at 2000 with offset 1700 gives 300, and it becomes negative once the
                // point is passed.
                int distance = current.header.routeOffset - this.getRouteOffset();
                if (DebugFlags.API_CALLS) {
                    String msg = "onInstructionTrigger(" + current.getSignpostCount() + "," + segmentIdx + "," + distance + "," + messageType + ")";
                }
                this.messageListener.onMessage(current, segmentIdx, distance, messageType);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            if (this.state == State.CLEARED) {
                return;
            }

            this.state = State.CLEARED;
            this.instructionService.removeTripCallback(this);
            this.instructions.clear();
            this.pendingFetchIds.clear();
            this.instructionsById.clear();
            this.trackerState.clear();
            this.routeOffset = null;
            this.segmentIndex = -1;
            this.currentInstruction = null;
            this.guidanceSource.setSettingsMap(null);
            this.listenerRegistry.removeListener(this.simulationListener);
        }

        // Handlers are told that there is no instruction and no lane guidance, outside the lock,
        // unless the route itself is already INVALID.
        if (this.route.getState() != RouteTask.RouteTaskState.INVALID) {
            this.notifySafeLaneGuidance(null);
            this.notifyNextInstruction(null, -1);
        }
    }

    @Override
    public RouteInstruction get(int instructionId) {
        for (SigInstruction instruction : this.instructions) {
            if (instruction.header.instructionId == instructionId) {
                if (LoadState.THUMBNAIL == instruction.getLoadState()) {
                    return null;
                }
                return new SigInstruction(instruction);
            }
        }
        return null;
    }

    @Override
    public void onTripState(TripListener.TripCallback.TripState tripState) {
        if (DebugFlags.DEBUG) {
            tripState.name();
        }
    }

    @Override
    public void onTripInfo(long routeHandle) {
    }

    @Override
    public void onTripSegments(long routeHandle, List<Integer> instructions) {
        if (!this.route.equals(this.routeService.getCurrentRoute())) {
            return;
        }

        if (DebugFlags.API_CALLS) {
            final StringBuilder logBuilder = new StringBuilder("onInstructionOverviews(");
            logBuilder.append(routeHandle).append(",");
            int count = 0;
            for (Integer instructionId : instructions) {
                if (count++ != 0) {
                    logBuilder.append(",");
                }
                logBuilder.append(instructionId);
            }

            logBuilder.append(")");
            String msg = logBuilder.toString();
        }

        synchronized (this.lock) {
            // The batch is done, so the in-flight set is freed. Any ids queued meanwhile become
            // the next batch right away.
            this.deferredFetchIds.clear();
            if (!this.retryFetchIds.isEmpty()) {
                this.deferredFetchIds.addAll(this.retryFetchIds);
                this.retryFetchIds.clear();

                this.instructionService.requestTripInfo(this.route, this,
                        this.deferredFetchIds, this.isRoadShieldsEnabled());
            }

            for (Integer instructionId : instructions) {
                SigInstruction instruction;
                List<RouteManagerInterface.LocationUpdateListener> callbacks;
                // Java monitors are reentrant, so taking this.lock again inside the outer block
                // does not block.
                synchronized (this.lock) {
                    instruction = this.instructionsById.get(instructionId);
                    callbacks = this.pendingCallbacks.get(instructionId);
                }

                // For each id with waiting listeners: if enough detail follows, the listeners
                // fire. Otherwise add is re-entered with a null callback to request more, and the
                // listeners stay registered.
                if (callbacks != null) {
                    if (this.isNearLastInstruction(instruction)) {
                        this.updateRoadShields(this.route, instruction);
                        this.notifyCallbacks(new SigInstruction(instruction));
                    } else {
                        this.add(instruction, null);
                    }
                }
            }
        }
    }

    @Override
    public void onTripError(long routeHandle, SigInstruction instruction) {
        Integer instructionId;
        synchronized (this.lock) {
            instructionId = instruction.header.instructionId;
            this.deferredFetchIds.remove(instructionId);
        }

        instructionId = instruction.header.instructionId;
        SigInstruction currentInstruction;
        synchronized (this.lock) {
            currentInstruction = this.instructionsById.get(instructionId);
        }

        if (currentInstruction != null) {
            currentInstruction.mergeFrom(instruction);
            return;
        }

        if (DebugFlags.WARN) {
            String msg = "received instruction overview not in instruction thumbnails: " + instruction;
        }
    }

    @Override
    public void activate() {
        SigInstruction currentInstruction;
        TrackerBase tracker = this.trackerState;
        synchronized (tracker.lock) {
            tracker.state = TrackerBase.State.ACTIVE;
        }

        synchronized (this.lock) {
            currentInstruction = this.currentInstruction;
        }

        this.instructionService.addTripCallback(this);
        if (currentInstruction != null) {
            this.notifyNextInstruction(currentInstruction, this.getRouteOffset());
        }
    }

    /**
     * A null callback is ignored. The list is created on first use and duplicates are kept. It
     * touches pendingCallbacks without locking, so callers hold this.lock, as add does.
     */
    public final void addCallback(int instructionId, RouteManagerInterface.LocationUpdateListener callback) {
        if (callback != null) {
            List<RouteManagerInterface.LocationUpdateListener> callbackList = this.pendingCallbacks.get(instructionId);
            if (callbackList == null) {
                callbackList = new ArrayList<>();
                this.pendingCallbacks.put(instructionId, callbackList);
            }

            callbackList.add(callback);
        }
    }

    /**
     * Scans the whole list from the head and skips instructions whose maneuver ends before
     * startOffset. forceComplete collects anything not complete; otherwise only thumbnails are
     * collected. It stops once windowSize ids are taken, but it always takes at least one
     * qualifying id, even for windowSize 0 or 1.
     */
    public final SortedSet<Integer> selectFetchWindow(int anchorIndex, List<SigInstruction> instructionStack,
                                                      int startOffset, int windowSize, boolean forceComplete) {
        SortedSet<Integer> fetchWindow = new TreeSet<>();
        int windowIndex = 0;

        for (SigInstruction instruction : instructionStack) {
            if (instruction.header.routeOffset + instruction.header.manLength < startOffset) {
                continue;
            }
            boolean winClosed;
            if (forceComplete) {
                if (LoadState.COMPLETE == instruction.getLoadState()) {
                    continue;
                }
                fetchWindow.add(instruction.header.instructionId);
                windowIndex++;
                // winClosed is true while the window still has room, and the loop breaks when it
                // turns false. With windowSize 5, the fifth id makes it false.
                winClosed = windowIndex < windowSize;
            } else {
                if (LoadState.THUMBNAIL != instruction.getLoadState()) {
                    continue;
                }
                fetchWindow.add(instruction.header.instructionId);
                windowIndex++;
                winClosed = windowIndex < windowSize;
            }

            if (!winClosed) {
                break;
            }
        }

        // The anchor, found by index in this.instructions, is added even when it lies before
        // startOffset. With forceComplete it is added when not complete; otherwise only when it is
        // a thumbnail. -1 means there is no anchor.
        if (anchorIndex != -1) {
            SigInstruction currentInstruction = this.instructions.get(anchorIndex);
            if (forceComplete && LoadState.COMPLETE != currentInstruction.getLoadState()) {
                if (fetchWindow.add(currentInstruction.header.instructionId)) {
                    if (DebugFlags.INFO) {
                        String logmsg = "Had to add current instruction to fetch window: " + currentInstruction;
                    }
                }
            } else if (LoadState.THUMBNAIL == currentInstruction.getLoadState()) {
                fetchWindow.add(currentInstruction.header.instructionId);
            }
        }

        return fetchWindow;
    }

    /**
     * Used while already FETCHING. It does nothing if the instruction is in the latest pending
     * request. Otherwise it starts and then pauses the trip for the route, replaces the pending
     * set with a new window from the current offset, and sends requestTripUpdate.
     */
    public final void fetchWindowAround(SigInstruction instruction, int routeSeriesFetchSize) {
        int ro = 0;
        if (!this.pendingFetchIds.contains(instruction.header.instructionId)) {
            this.instructionService.startTrip(this.route);
            this.instructionService.pauseTrip(this.route);
            this.pendingFetchIds.clear();
            // A null or non-positive offset is treated as 0, so the window starts at the head of
            // the route.
            if (this.routeOffset != null && this.routeOffset > 0) {
                ro = this.routeOffset;
            }
            SortedSet<Integer> toFetch = this.selectFetchWindow(instruction.index, this.instructions, ro, routeSeriesFetchSize, true);
            if (!toFetch.isEmpty()) {
                this.pendingFetchIds.addAll(toFetch);
                this.route.getTimestamp();
                this.logFetchWindow(this.pendingFetchIds, ro);

                this.instructionService.requestTripUpdate(this.route, this,
                        this.pendingFetchIds, this.isRoadShieldsEnabled());
            }
        }
    }

    /**
     * Null means no offset has arrived since start or clear, and it reads as 0.
     */
    public final int getRouteOffset() {
        synchronized (this.lock) {
            Integer offset = this.routeOffset;
            return offset == null ? 0 : offset;
        }
    }

    @Override
    public RouteInstruction first() {
        synchronized (this.lock) {
            return this.currentInstruction == null || this.currentInstruction.getLoadState() != LoadState.COMPLETE ? null : new SigInstruction(this.currentInstruction);
        }
    }

    @Override
    public boolean contains(RouteInstruction instruction) {
        PositionSample sample = this.guidanceSource.getPositionSample();
        if (sample == null || sample.getRoadType() != PositionSample.RoadType.FREEWAY) {
            return false;
        }

        TrackerBase tracker = this.trackerState;
        synchronized (tracker.lock) {
            RouteInstruction trackedInstruction = tracker.route;
            RouteInstruction current = tracker.current;
            List<RouteInstruction> routes = tracker.routes;
            return trackedInstruction != null && instruction.getSignpostCount() == trackedInstruction.getSignpostCount()
                    && current == null && routes.isEmpty();
        }
    }

    @Override
    public RouteInstruction last() {
        RouteInstruction result;
        synchronized (this.lock) {
            PositionTracker tracker = this.trackerState;
            RouteInstruction current;
            RouteInstruction trackedInstruction;
            int currentOffset;

            synchronized (tracker.lock) {
                current = tracker.current;
                trackedInstruction = tracker.route;
                currentOffset = tracker.position;
            }

            result = null;
            RouteInstruction next;
            if (current != null && trackedInstruction != null
                    && currentOffset >= tracker.offsetDelta(current, tracker.offset)
                    && !PositionTracker.isBehind(current, trackedInstruction)
                    && !TrackerBase.isComplete(current)) {
                next = current.getNextInstruction();
            } else {
                next = null;
            }

            if (next != null && this.guidanceEnabled) {
                result = next;
            }
        }
        return result;
    }

    /**
     * Each id is looked up in instructionsById, so every id in the window must belong to a known
     * instruction.
     */
    public final void logFetchWindow(Set<Integer> fetchWindow, int startOffset) {
        this.route.getTimestamp();
        if (DebugFlags.DEBUG) {
            for (Integer instructionId : fetchWindow) {
                InstructionHeader header = this.instructionsById.get(instructionId).header;
                String logmsg = "fetchWindow id=" + instructionId + " offset=" + header.routeOffset + " man_len=" + header.manLength + " coord=" + header.extra;
            }
        }
    }

    @Override
    public RouteInstruction next(RouteInstruction routeInstruction) {
        int nextIndex = routeInstruction.getIndex() + 1;
        if (nextIndex >= this.instructions.size()) {
            return null;
        } else {
            SigInstruction instruction = this.instructions.get(nextIndex);
            if (LoadState.THUMBNAIL == instruction.getLoadState()) {
                return null;
            } else {
                return new SigInstruction(instruction);
            }
        }
    }

    @Override
    public void start() {
        synchronized (this.lock) {
            this.routeOffset = null;
            this.state = State.GET_LAST;
        }
        if (DebugFlags.API_CALLS) {
            this.route.getTimestamp();
        }

        this.instructionService.requestTripRoute(this.route, this, this.isRoadShieldsEnabled());
    }

    /**
     * Runs under lock. From INIT or IDLE it moves to FETCHING and requests a complete window from
     * the current offset. In FETCHING it widens around inst or around the first instruction ending
     * at or after the offset. CLEARED returns, and GET_LAST throws.
     */
    public final void fetchInstructions(SigInstruction inst, int routeSeriesFetchSize) {
        synchronized (this.lock) {
            if (this.state == State.CLEARED) {
                return;
            }

            if (DebugFlags.TRACE) {
                String msg = "fetchInstructions state " + this.state + " instid="
                        + (inst == null ? "NULL" : (Object) Integer.valueOf(inst.header.instructionId)) + " ws=" + routeSeriesFetchSize;
            }

            if (this.route == null) {
                throw new TaskException("trying to get instructions for null route !!");
            }

            switch (this.state) {
                case INIT:
                case IDLE: {
                    this.pendingFetchIds.clear();
                    State previousState = this.state;
                    this.state = State.FETCHING;
                    int ro;
                    if (this.routeOffset != null && this.routeOffset > 0) {
                        ro = this.routeOffset;
                    } else {
                        ro = 0;
                    }

                    // With inst null the index stays -1, so selectFetchWindow adds no anchor.
                    short index = -1;
                    if (inst != null) {
                        index = inst.index;
                    }

                    if (DebugFlags.DEBUG) {
                        previousState.toString();
                        this.state.toString();
                        this.route.getTimestamp();
                    }

                    SortedSet<Integer> toFetch = this.selectFetchWindow(index, this.instructions, ro, routeSeriesFetchSize, true);
                    if (!toFetch.isEmpty()) {
                        this.pendingFetchIds.addAll(toFetch);
                        this.route.getTimestamp();
                        this.logFetchWindow(this.pendingFetchIds, ro);

                        this.instructionService.requestTripUpdate(this.route, this, this.pendingFetchIds, this.isRoadShieldsEnabled());
                    }

                    return;
                }
                case FETCHING: {
                    if (inst == null) {
                        int ro;
                        if (this.routeOffset != null && this.routeOffset > 0) {
                            ro = this.routeOffset;
                        } else {
                            ro = 0;
                        }

                        // The head of the list is the fallback when no instruction ends at or
                        // after the offset.
                        SigInstruction firstInstruction = this.instructions.get(0);

                        InstructionHeader iheader;
                        for (SigInstruction instruction : this.instructions) {
                            iheader = instruction.header;
                            if (iheader.routeOffset + iheader.manLength >= ro) {
                                firstInstruction = instruction;
                                break;
                            }
                        }

                        this.fetchWindowAround(firstInstruction, routeSeriesFetchSize);
                        return;
                    }
                    this.fetchWindowAround(inst, routeSeriesFetchSize);
                    return;
                }
                case CLEARED:
                    // Do nothing
                    return;
                // Reached by GET_LAST, so fetches while the route itself is still being requested
                // fail with TaskException.
                default:
                    throw new TaskException("Tried to fetch instructions for state: " + this.state);
            }
        }
    }

    /**
     * Ranks the shields of start by how many following loaded instructions keep them, then sorts
     * them for the instruction's country. The counts map is stored as start's attributes. An empty
     * map is stored when start has fewer than 2 shields, and null when there is no route, start is
     * a thumbnail, or there is no next instruction.
     */
    public final void updateRoadShields(RouteTask route, SigInstruction start) {
        if (route != null && LoadState.THUMBNAIL != start.getLoadState()) {
            PositionSample.RoadForm form = start.data.road.getPrilaRiaInfo();
            SigInstruction nextInstruction = start.next;
            if (nextInstruction != null) {
                HashMap<String, Integer> roadCounters = new HashMap<>();
                // With fewer than 2 shields, the counters stay empty and no sort happens.
                if (form.getShields().size() >= 2) {
                    for (TelriRex prilaRia : form.getShields()) {
                        roadCounters.put(prilaRia.text + this.getDirectionCode(prilaRia.direction), 0);
                    }

                    // rank the shields by how many following instructions keep them
                    for (; nextInstruction != null && nextInstruction.getLoadState() != LoadState.THUMBNAIL; nextInstruction = nextInstruction.next) {
                        PositionSample.RoadForm currentRoadForm = nextInstruction.data.road.getPrilaRiaInfo();
                        // The count stops at the first following instruction with no shields, or
                        // with none matching start's keys. For example, if start has A1N and B2N,
                        // the next instruction has A1N, the one after has both, and a third has
                        // none, the counts are A1N=2 and B2N=1.
                        if (currentRoadForm.getShields().isEmpty()) {
                            break;
                        }

                        boolean matched = false;

                        for (TelriRex prilaRia : currentRoadForm.getShields()) {
                            String keyValue = prilaRia.text + this.getDirectionCode(prilaRia.direction);
                            if (roadCounters.get(keyValue) != null) {
                                roadCounters.put(keyValue, roadCounters.get(keyValue) + 1);
                                matched = true;
                            }
                        }
                        if (!matched) {
                            break;
                        }
                    }

                    if (DebugFlags.VERBOSE) {
                        for (Map.Entry<String, Integer> entry : roadCounters.entrySet()) {
                            String logmsg = "prilaRia: " + entry.getKey() + " ranking: " + entry.getValue();
                        }
                    }
                }

                if (!roadCounters.isEmpty()) {
                    // The road form is cast to PrilaRiaInfo for sorting. A position is built from
                    // the maneuver's coordinate, but only its country is passed on.
                    PrilaRiaInfo inf = (PrilaRiaInfo) form;
                    GeoPoint position = start.header.extra;
                    SigPosition dummyPosition;
                    if (start.data != null) {
                        InstructionData data = start.data;
                        dummyPosition = new SigPosition(
                                TrafficDataMode.STATIC, PositionSource.GNSS,
                                position.getLatitudeMicro(),
                                position.getLongitudeMicro(),
                                RouteCapability.PLAN_A_ROUTE_POSSIBLE, data.state, data.country);
                    } else {
                        dummyPosition = new SigPosition(
                                TrafficDataMode.STATIC, PositionSource.GNSS,
                                position.getLatitudeMicro(),
                                position.getLongitudeMicro(),
                                RouteCapability.PLAN_A_ROUTE_POSSIBLE, StateCodes.StateCode.STATE_UNKNOWN,
                                CountryCodes.CountryCode.COUNTRY_UNKNOWN);
                    }
                    inf.sortShields(dummyPosition.country, roadCounters);
                }

                start.setAttributes(roadCounters);
            } else {
                start.setAttributes(null);
            }

            return;
        }
        start.setAttributes(null);
    }

    /**
     * Walks forward from the current instruction, or from the head when there is none, to the
     * first whose maneuver end is at or after the offset, and returns whether it changed. For
     * example, if the current instruction ends at 1500 and the offset is 1600, it advances. A null
     * result means the offset is past every instruction.
     */
    public final boolean updateCurrentInstruction() {
        SigInstruction current;
        boolean changed;
        SigInstruction instruction;
        int ro;
        synchronized (this.lock) {
            current = this.currentInstruction;
            changed = false;
            if (current != null) {
                instruction = current;
            } else {
                // List.get(0) on an empty list throws IndexOutOfBoundsException, so the list must
                // be filled before offsets are processed.
                instruction = this.instructions.get(0);
            }
            ro = this.routeOffset;
        }

        for (; instruction != null; instruction = instruction.next) {
            if (instruction.header.routeOffset + instruction.header.manLength >= ro) {
                break;
            }
        }

        if (current != instruction) {
            SigInstruction older;
            synchronized (this.lock) {
                this.currentInstruction = instruction;
                older = this.instructions.get(0);
            }
            changed = true;
            if (instruction != null) {
                SigInstruction parentInstruction = instruction.parent;
                if (parentInstruction != null) {
                    // drop detail data of instructions lying far behind the parent instruction
                    do {
                        // The walk covers entries from the head up to the parent and returns as
                        // soon as it reaches the parent.
                        if (older.header.instructionId == parentInstruction.header.instructionId) {
                            return changed;
                        }
                        // For example, with the parent at 5000, a complete instruction at 3800 is
                        // 1200 behind it, which is over 1000, so its data, messages and speech are
                        // dropped. One at 4200 is kept.
                        if (LoadState.COMPLETE == older.getLoadState()
                                && parentInstruction.header.routeOffset - older.header.routeOffset > 1000) {
                            InstructionData data = older.data;
                            if (data != null) {
                                data.observer = null;
                                older.data = null;
                            }

                            older.messages = null;
                            older.speech = null;
                        }
                        older = older.next;
                    } while (older != null);
                }
            }
        }
        return changed;
    }

    /**
     * Counts the loaded instructions that follow before the first thumbnail. It returns true when
     * 5 or more follow, or when that loaded run reaches the list tail. For example, at index 10
     * with 3 loaded followers, it checks whether index 13 is the tail.
     */
    public final boolean isNearLastInstruction(SigInstruction instruction) {
        SigInstruction tmp = instruction.next;
        boolean hittag = false;
        int coverNeeded = 0;
        while (tmp != null && LoadState.THUMBNAIL != tmp.getLoadState()) {
            coverNeeded++;
            tmp = tmp.next;
        }

        synchronized (this.lock) {
            if (coverNeeded < 5) {
                SigInstruction routeInstruction = this.instructions.get(instruction.index + coverNeeded);
                if (routeInstruction == this.instructions.get(this.instructions.size() - 1)) {
                    hittag = true;
                }
            } else {
                hittag = true;
            }
        }
        return hittag;
    }

    /**
     * A repeat of the same reference is ignored. Null clears lane guidance. An instruction without
     * road infos is stored but announces nothing. Complete instructions, or ones behind the
     * current instruction, clear lane guidance; otherwise the instruction is sent.
     */
    public void notifySafeLaneGuidance(RouteInstruction routeInstruction) {
        SigInstruction currentInstruction;
        synchronized (this.lock) {
            currentInstruction = this.currentInstruction;
            if (routeInstruction == this.safeLaneInstruction) {
                return;
            }

            this.guidanceEnabled = true;
            this.safeLaneInstruction = routeInstruction;
        }

        if (routeInstruction == null) {
            ((GuidanceManagerImpl) this.guidanceHandler).onLocationChanged(this.route, null);
        } else if (routeInstruction.getRoadInfos().isEmpty()) {
            return;
        } else {
            if (TrackerBase.isComplete(routeInstruction)) {
                if (DebugFlags.DEBUG) {
                    String logmsg = "follow lane inst: " + routeInstruction + " has no option not to take";
                }

                ((GuidanceManagerImpl) this.guidanceHandler).onLocationChanged(this.route, null);
            } else if (!PositionTracker.isBehind(routeInstruction, currentInstruction)) {
                if (DebugFlags.DEBUG) {
                    String logmsg = "notifySafeLaneGuidance, inst: " + routeInstruction.getSignpostCount() + ", lg: " + routeInstruction.getRoadInfos();
                }

                ((GuidanceManagerImpl) this.guidanceHandler).onLocationChanged(this.route, routeInstruction);
            } else {
                if (DebugFlags.DEBUG) {
                    String logmsg = "follow lane inst: " + routeInstruction + " is too close to the next inst";
                }

                ((GuidanceManagerImpl) this.guidanceHandler).onLocationChanged(this.route, null);
            }
        }

    }

    public final void notifyCallbacks(SigInstruction instruction) {
        List<RouteManagerInterface.LocationUpdateListener> callbacks;

        synchronized (this.lock) {
            // The listeners are removed under lock and called outside it, so each registration
            // fires exactly once.
            callbacks = this.pendingCallbacks.remove(instruction.header.instructionId);
        }

        if (!callbacks.isEmpty()) {
            SigInstruction localInstruction = new SigInstruction(instruction);

            List<SigInstruction> instructions;

            synchronized (this.lock) {
                instructions = Collections.unmodifiableList(this.instructions);
            }

            // Listeners get onDeselected instead of onSelected when this instruction's id
            // equals the signpost count of the list's tail.
            boolean completedInstruction = instructions.get(instructions.size() - 1).getSignpostCount() == localInstruction.header.instructionId;
            SigInstruction next = instruction.next;

            if (next != null) {
                // Only one level of next is attached, as a new SigInstruction built from the
                // following entry.
                localInstruction.next = new SigInstruction(next);
            }

            for (RouteManagerInterface.LocationUpdateListener it : callbacks) {
                if (completedInstruction) {
                    it.onDeselected(localInstruction);
                } else {
                    it.onSelected(localInstruction);
                }
            }
        }
    }

    /**
     * Stores the distance and passes it with the route to the guidance manager without changing
     * the current instruction.
     */
    public final void notifyNextInstructionDistance(int distanceTo) {
        SigInstruction instruction;
        synchronized (this.lock) {
            instruction = this.currentInstruction;
        }
        if (DebugFlags.VERBOSE) {
            String msg = "notifyNextInstruction (DISTANCE ONLY) "
                    + (instruction == null ? "null" : (Object) Integer.valueOf(instruction.header.instructionId))
                    + ", ro: " + this.getRouteOffset() + ", dTo: " + distanceTo;
        }

        this.setDistanceToNextInstruction(distanceTo);
        ((GuidanceManagerImpl) this.guidanceManager).onRouteOffsetChanged(this.route, distanceTo);

    }

    /**
     * Sets the current instruction and tells the guidance manager. A complete instruction also
     * goes to the tracker, with distance equal to its offset minus ro: for example, 2400 - 2100 =
     * 300, which is not clamped here. An incomplete one gets -1, and null resets the tracker.
     */
    public final void notifyNextInstruction(SigInstruction instruction, int ro) {
        if (DebugFlags.TRACE) {
            String msg = "notifyNextInstruction "
                    + (instruction == null ? "null" : (Object) Integer.valueOf(instruction.header.instructionId))
                    + ", ro: " + this.getRouteOffset();
        }

        synchronized (this.lock) {
            this.currentInstruction = instruction;
        }

        if (instruction == null) {
            this.trackerState.setRoute(null);
            ((GuidanceManagerImpl) this.guidanceManager).onGuidanceUpdate(this.route, null, -1);
        } else {
            if (LoadState.COMPLETE == instruction.getLoadState()) {
                this.trackerState.setRoute(instruction);
                this.setDistanceToNextInstruction(instruction.header.routeOffset - ro);
            } else {
                this.setDistanceToNextInstruction(-1);
            }

            ((GuidanceManagerImpl) this.guidanceManager).onGuidanceUpdate(this.route, new SigInstruction(instruction), this.distanceToNextInstruction);
        }

    }

    /**
     * INIT until start, GET_LAST while the route is requested, IDLE or FETCHING while offsets are
     * processed, and CLEARED after clear.
     */
    public enum State {
        INIT,
        GET_LAST,
        IDLE,
        FETCHING,
        CLEARED;
    }

}
