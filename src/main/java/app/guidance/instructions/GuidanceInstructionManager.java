/*
 * Keeps the ordered instruction set for one route and turns route-offset updates into a current
 * instruction and a distance to it. Instructions, decision points, alternatives and segments
 * arrive through AudioInstructionListener, which activate hands to the guidance controller. Offset
 * updates arrive through onRouteOffsetChanged, which moves the current instruction forward or back
 * and calls setCurrentInstruction. setCurrentInstruction reloads the SonipThresholdTracker for the
 * target instruction and reports to the guidance manager. GuidanceNotifier forwards tracker
 * results to the guidance output and drops repeats. clear stops the controller, empties all state
 * and unregisters the route listener that the constructor added.
 */
package app.guidance.instructions;

import com.obsatro.welnenix.navcl.sdk.guidance.GuidanceApi;
import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import d.a.a.q0.functional.Lists;
import app.core.value.PositionSample;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.core.value.RouteRange;
import app.core.value.RouteTask;
import app.map.events.MapManagerCoordinator;
import app.route.GuidanceController;
import app.route.elements.IndexRange;
import app.route.elements.SigClInstruction;
import app.route.elements.SigDecisionPointInstruction;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.GuidanceListenerNotifier;
import app.route.manager.RouteManagerInterface;
import app.route.manager.NavigationManager;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.settings.SettingsConstants;
import app.tasks.TaskContext;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import support.text.StringBuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class GuidanceInstructionManager implements RouteBuffer {
    /**
     * Guards instructions, routeOffset, currentInstruction, distanceToNext and
     * notifiedInstruction. clear takes the tracker's updateLock while holding it.
     * setCurrentInstruction takes the tracker lock only after releasing it.
     */
    public final Object lock = new Object();
    public final AlternativeRouteProvider alternativeRouteProvider;
    public final RouteTask route;
    /**
     * Iterated and navigated with lower/higher/first/last, so order comes from SigClInstruction's
     * own comparison, and contains uses that same comparison to detect duplicates.
     */
    public final TreeSet<app.route.elements.SigClInstruction> instructions = new TreeSet<app.route.elements.SigClInstruction>();
    /**
     * Cast to GuidanceManagerImpl at every use, so the object passed in must be of that runtime
     * type.
     */
    public final Tag guidanceManager;
    public final CurrentRouteTask.MessageListener instructionEventSink;
    /**
     * Also cast to GuidanceManagerImpl by GuidanceNotifier before each onLocationChanged call.
     */
    public final Hint guidanceOutput;
    /**
     * Built with guidanceNotifier as its threshold listener, so tracker results flow back through
     * GuidanceNotifier.notifyGuidance.
     */
    public final SonipThresholdTracker instructionSelector;
    public final GuidanceController triggerManager;
    public final app.route.manager.CurrentPositionHandler routeProvider;
    public final app.route.manager.NavigationManager routeRegistry;
    public final NavigationManager.RouteStateConsumer routeListener;
    public final GuidanceSegmentMonitor segmentMonitor;
    public final GuidanceInstructionManager.GuidanceNotifier guidanceNotifier;
    /**
     * Null until the first offset arrives, and again after start or clear; getRouteOffset reads
     * null as 0.
     */
    public Integer routeOffset;
    /**
     * -1 only before the first write; setDistanceToNext clamps every later value to zero or more.
     */
    public int distanceToNext;
    /**
     * Never holds a DEPARTURE instruction when set through setCurrentInstruction, which advances
     * past it.
     */
    public app.route.elements.SigClInstruction currentInstruction;
    /**
     * Set when an ARRIVAL instruction is added, or by clear. add and onSegmentsUpdated both check
     * it.
     */
    public boolean arrivalReceived;
    /**
     * Holds the end index of the position handler's route range, or -1 when none is available. It
     * is passed unchanged to the message listener on audio triggers.
     */
    public int currentSpeedLimit;
    /**
     * Set by activate to whether the route has a guidance summary.
     */
    public boolean speedLimitAvailable;
    /**
     * The DIRECTION_INFO instruction that onRouteOffsetChanged keeps showing until the offset
     * passes its endOffset.
     */
    public app.route.elements.SigClInstruction lastDirectionInstruction;
    /**
     * Last value passed to GuidanceNotifier, compared by identity so that repeated notifications
     * are dropped.
     */
    public app.core.value.RouteInstruction notifiedInstruction;

    /**
     * Fails before any field is assigned if the guidance API is absent. The route-traffic argument
     * must be a GuidanceSegmentMonitor, or an IllegalArgumentException is thrown.
     */
    public GuidanceInstructionManager(TaskContext taskContext,
            RouteTask routeTask,
            RouteTrafficBase routeTrafficBase,
            AlternativeRouteProvider alternativeRouteProvider,
            Tag guidanceUpdateListener,
            CurrentRouteTask.MessageListener messageListener,
            Hint hint) {
        GuidanceApi guidanceApi = taskContext.getClientKit().guidanceApi;
        if (guidanceApi == null) {
            throw new IllegalStateException("Can't get the guidance API when it is not enabled.");
        }
        boolean roadShieldsFromMap = taskContext.system.getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.road_shields_from_map", false);
        // -1 marks both values as not yet known.
        this.currentSpeedLimit = -1;
        this.distanceToNext = -1;
        this.routeListener = new RouteChangeListener(this);
        this.guidanceNotifier = new GuidanceNotifier();
        this.triggerManager = new GuidanceController(guidanceApi, roadShieldsFromMap);
        this.routeProvider = ((MapManagerCoordinator) taskContext.taskRegistry)
                .getManager(app.route.manager.CurrentPositionHandler.class);
        this.routeRegistry = ((MapManagerCoordinator) taskContext.taskRegistry)
                .getManager(app.route.manager.NavigationManager.class);
        this.route = routeTask;
        if (!(routeTrafficBase instanceof GuidanceSegmentMonitor)) {
            throw new IllegalArgumentException("segmentMonitor should be specific for CL");
        }
        this.segmentMonitor = (GuidanceSegmentMonitor) routeTrafficBase;
        this.alternativeRouteProvider = alternativeRouteProvider;
        this.guidanceManager = guidanceUpdateListener;
        this.instructionEventSink = messageListener;
        this.guidanceOutput = hint;
        this.instructionSelector = new SonipThresholdTracker(taskContext, routeTask, this.guidanceNotifier);
        // Registration comes last, so the route listener is attached only after every final field
        // is assigned; clear removes it again.
        this.routeRegistry.addRouteStateConsumer(routeTask, this.routeListener);
    }

    /**
     * Adds an INSTRUCTION_SPAN covering the first instruction's start up to one before the
     * second's start. For example, starts at 100 and 350 give the span 100..349, tagged with both
     * signpost counts.
     */
    public static void emitInstructionSpans(GuidanceInstructionManager guidanceInstructionManager,
            app.route.elements.SigClInstruction sigClInstruction,
            app.route.elements.SigClInstruction sigClInstruction2) {
        RouteElement.RouteElementType routeElementType = RouteElement.RouteElementType.INSTRUCTION_SPAN;
        IndexRange indexRange = new IndexRange(
                guidanceInstructionManager.route.getId(),
                routeElementType,
                sigClInstruction.startOffset,
                sigClInstruction2.startOffset - 1,
                sigClInstruction.getSignpostCount(),
                sigClInstruction2.getSignpostCount());
        guidanceInstructionManager.segmentMonitor.addInstructionSpan(indexRange);
        // An ARRIVAL instruction also gets an open-ended span from its own start, with -1 as its
        // end and as its second signpost count.
        if (sigClInstruction2.instructionType == RouteInstruction.AnnouncementType.ARRIVAL) {
            guidanceInstructionManager.segmentMonitor.addInstructionSpan(new IndexRange(
                    guidanceInstructionManager.route.getId(),
                    routeElementType,
                    sigClInstruction2.startOffset,
                    -1,
                    sigClInstruction2.getSignpostCount(),
                    -1));
        }
    }

    /**
     * Argument must be a SigClInstruction, or the cast fails. DIRECTION_INFO is measured to its
     * endOffset, and every other type to its startOffset.
     */
    public static int getInstructionOffset(app.core.value.RouteInstruction routeInstruction) {
        RouteInstruction.AnnouncementType announcementType =
                ((app.route.elements.SigClInstruction) routeInstruction).instructionType;
        RouteInstruction.AnnouncementType announcementType2 = RouteInstruction.AnnouncementType.DIRECTION_INFO;
        return announcementType == announcementType2
                ? ((app.route.elements.SigClInstruction) routeInstruction).endOffset
                : ((app.route.elements.SigClInstruction) routeInstruction).startOffset;
    }

    @Override
    public int getDistanceToNext() {
        synchronized (this.lock) {
            return this.distanceToNext;
        }
    }

    @Override
    public app.core.value.RouteInstruction current() {
        app.route.elements.SigClInstruction sigClInstruction;
        synchronized (this.lock) {
            sigClInstruction = this.currentInstruction;
            if (sigClInstruction == null) {
                return null;
            }
            sigClInstruction = this.instructions.lower(sigClInstruction);
        }
        return sigClInstruction != null ? new app.route.elements.SigClInstruction(sigClInstruction) : null;
    }

    @Override
    public void onRouteOffsetChanged(int routeOffset) {
        Integer previousOffset;
        app.route.elements.SigClInstruction sigClInstruction;
        // The offset is stored before the active check, so an inactive route still updates
        // getRouteOffset.
        synchronized (this.lock) {
            previousOffset = this.routeOffset;
            this.routeOffset = Integer.valueOf(routeOffset);
            sigClInstruction = this.currentInstruction;
        }
        if (!this.route.isActive()) {
            return;
        }
        Long l = null;
        int distance = 0;
        if (previousOffset != null) {
            // A repeated offset changes nothing, not even the tracker distance.
            if (previousOffset.intValue() == routeOffset) {
                return;
            }
            // Moving backwards only re-selects an instruction when the offset falls before the
            // current one's start or when none is current. It then returns without recomputing
            // distanceToNext here.
            if (routeOffset < previousOffset.intValue()) {
                if (DebugFlags.DEBUG_UI) {
                    StringBuilder sb = StringBuilders.newBuilder("We went backwards - , routeOffset:");
                    sb.append(getRouteOffset());
                    sb.append(",route:");
                    if (this.route != null) {
                        l = Long.valueOf(this.route.getTimestamp());
                    }
                    sb.append(l);
                    sb.toString();
                }
                if (sigClInstruction == null || routeOffset < sigClInstruction.startOffset) {
                    SigClInstruction target;
                    synchronized (this.lock) {
                        if (sigClInstruction != null) {
                            target = sigClInstruction;
                            // Walk back to the instruction whose span contains the new offset.
                            boolean keepWalking = true;
                            // Example: A 0–100, B 100–300, C 300–500, current C, offset 50. B
                            // qualifies because 50 < 300 and the walk continues since 50 < 100. A
                            // qualifies and the walk stops, so A becomes the target.
                            while (keepWalking) {
                                app.route.elements.SigClInstruction sigClInstruction2 = this.instructions.lower(target);
                                keepWalking = false;
                                if (sigClInstruction2 != null && routeOffset < sigClInstruction2.endOffset) {
                                    keepWalking = routeOffset < sigClInstruction2.startOffset;
                                    target = sigClInstruction2;
                                }
                            }
                        } else if (this.instructions.isEmpty()) {
                            target = null;
                        } else {
                            target = this.instructions.first();
                        }
                    }
                    // Uses the stored offset rather than the argument, and skips the call when the
                    // walk ended on the same instruction.
                    if (target != null && !target.equals(sigClInstruction)) {
                        setCurrentInstruction(target, getRouteOffset());
                    }
                }
                this.instructionSelector.setCurrentDistance(routeOffset);
                return;
            }
        }
        // Forward moves with no current instruction return before the tracker is updated.
        if (sigClInstruction == null) {
            return;
        }
        // Reset first, so it stays -1 when the handler or its range is missing.
        this.currentSpeedLimit = -1;
        app.route.manager.CurrentPositionHandler currentPositionHandler = this.routeProvider;
        if (currentPositionHandler != null) {
            RouteRange routeState = currentPositionHandler.getRouteRange();
            if (routeState != null) {
                this.currentSpeedLimit = routeState.getEndIndex();
            }
        }
        // Entering a DIRECTION_INFO instruction makes it the one held by the hold logic below.
        if (sigClInstruction.instructionType == RouteInstruction.AnnouncementType.DIRECTION_INFO) {
            this.lastDirectionInstruction = sigClInstruction;
        }
        boolean changed;
        // With no direction info held and the offset still at or before the current instruction's
        // endOffset, nothing moves. For example, with an end of 400 and an offset of 390, only the
        // distance is refreshed.
        if (this.lastDirectionInstruction == null && routeOffset <= sigClInstruction.endOffset) {
            changed = false;
        } else {
            SigClInstruction sigClInstruction2;
            synchronized (this.lock) {
                sigClInstruction2 = sigClInstruction;
                // Walk forward to the first instruction whose span has not been passed yet.
                boolean keepWalking = true;
                // Example: current A 0–100, B 100–300, C 300–500, offset 320. B is skipped because
                // 320 > 300, and C is kept because 320 ≤ 500.
                while (keepWalking) {
                    app.route.elements.SigClInstruction sigClInstruction3 = this.instructions.higher(sigClInstruction2);
                    keepWalking = false;
                    if (sigClInstruction3 != null) {
                        keepWalking = routeOffset > sigClInstruction3.endOffset;
                        sigClInstruction2 = sigClInstruction3;
                    } else if (sigClInstruction2.equals(sigClInstruction)) {
                        sigClInstruction2 = null;
                    }
                }
            }
            SigClInstruction lastDirection = this.lastDirectionInstruction;
            // While the offset has not passed the held direction info's end, that instruction may
            // override the forward walk.
            if (lastDirection != null && routeOffset <= lastDirection.endOffset) {
                // A current instruction other than the held one, whose end is still ahead, stays
                // current.
                if (!lastDirection.equals(sigClInstruction) && sigClInstruction.endOffset > routeOffset) {
                    sigClInstruction2 = sigClInstruction;
                } else if (sigClInstruction2 != null && sigClInstruction2.startOffset <= lastDirection.endOffset) {
                    if (!RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT.equals(sigClInstruction2.instructionType)) {
                        PositionSample nextRoad = sigClInstruction2.nextRoad;
                        // If the formatter classes the gap from the offset to the target's start
                        // as LONG_STRAIGHT_ON_DISTANCE, the held direction info stays current.
                        if (DistanceFormatter.distanceTypeFor(nextRoad,
                                nextRoad == null ? null : nextRoad.getCountry(),
                                SettingsConstants.DistanceUnit.AUTOMATIC,
                                sigClInstruction2.startOffset - routeOffset)
                                == DistanceFormatter.DistanceType.LONG_STRAIGHT_ON_DISTANCE) {
                            sigClInstruction2 = lastDirection;
                        }
                    }
                } else {
                    // No usable target, so the held direction info stays current.
                    sigClInstruction2 = lastDirection;
                }
            } else {
                // Once the offset passes the held direction info's end, or when none is held, the
                // hold is dropped.
                this.lastDirectionInstruction = null;
            }
            changed = !sigClInstruction.equals(sigClInstruction2);
            if (changed) {
                // A null target clears the notified guidance first and then reports no instruction
                // with a distance of -1.
                if (sigClInstruction2 == null) {
                    this.guidanceNotifier.notifyGuidance(null);
                    setCurrentInstruction(null, -1);
                } else {
                    setCurrentInstruction(sigClInstruction2, routeOffset);
                }
            }
        }
        if (!changed) {
            // Example: a current turn starting at 300 with an offset of 250 gives 50; at an offset
            // of 320 the negative result leaves the distance at 0.
            int instructionOffset = getInstructionOffset(sigClInstruction) - routeOffset;
            if (instructionOffset > 0) {
                distance = instructionOffset;
            }
            synchronized (this.lock) {
            }
            if (DebugFlags.DEBUG_GUIDANCE) {
                getRouteOffset();
            }
            // Both the stored field and the guidance manager receive the same non-negative
            // distance.
            setDistanceToNext(distance);
            ((GuidanceManagerImpl) this.guidanceManager).onRouteOffsetChanged(this.route, distance);
        }
        this.instructionSelector.setCurrentDistance(routeOffset);
    }

    @Override
    public void add(RouteInstruction routeInstruction, RouteManagerInterface.LocationUpdateListener routeSelectionListener) {
        if (routeSelectionListener == null) {
            return;
        }
        if (this.arrivalReceived && next(routeInstruction) == null) {
            routeSelectionListener.onDeselected(routeInstruction);
        } else {
            routeSelectionListener.onSelected(routeInstruction);
        }
    }

    @Override
    public void clear() {
        this.triggerManager.stop();
        synchronized (this.lock) {
            SonipThresholdTracker sonipThresholdTracker = this.instructionSelector;
            // Unsubscribes the tracker from the sonip_threshold topic before clearing it.
            if (sonipThresholdTracker.settings != null) {
                sonipThresholdTracker.settings.removeListener(sonipThresholdTracker, "com.obsatro.navui.pubsub.sonip_threshold");
            }
            this.instructionSelector.clear();
            // Taken while this.lock is held, which sets the lock order this.lock then updateLock.
            synchronized (this.instructionSelector.updateLock) {
                this.instructionSelector.segments.clear();
            }
            // Set to true, so add afterwards deselects any instruction that has no successor in
            // the now-empty set.
            this.arrivalReceived = true;
            this.instructions.clear();
            this.routeOffset = null;
            this.currentSpeedLimit = -1;
            this.currentInstruction = null;
            this.routeProvider.setSettingsMap(null);
            this.routeRegistry.removeRouteStateConsumer(this.route, this.routeListener);
        }
        // For any route state other than INVALID, listeners are also told that there is no
        // guidance and no current instruction.
        if (this.route.getState() != RouteTask.RouteTaskState.INVALID) {
            this.guidanceNotifier.notifyGuidance(null);
            setCurrentInstruction(null, -1);
        }
    }

    @Override
    public app.core.value.RouteInstruction get(int i) {
        synchronized (this.lock) {
            for (app.core.value.RouteInstruction routeInstruction : this.instructions) {
                if (routeInstruction.getSignpostCount() == i) {
                    return routeInstruction.getNextInstruction();
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 both for "no offset yet" and for a real offset of zero.
     */
    public final int getRouteOffset() {
        synchronized (this.lock) {
            if (this.routeOffset == null) {
                return 0;
            }
            return this.routeOffset.intValue();
        }
    }

    /**
     * Makes the given instruction current, reloads the tracker for its target and reports the
     * target and its distance, measured from offset i, to the guidance manager. Passing null
     * clears guidance.
     */
    public final void setCurrentInstruction(app.route.elements.SigClInstruction sigClInstruction, int i) {
        int length;
        if (DebugFlags.DEBUG_LOGGING) {
            getRouteOffset();
        }
        RouteInstruction routeInstruction = null;
        synchronized (this.lock) {
            if (sigClInstruction != null) {
                // A DEPARTURE is replaced by its successor, which may be null if the departure is
                // the only remaining instruction.
                if (sigClInstruction.instructionType == RouteInstruction.AnnouncementType.DEPARTURE) {
                    sigClInstruction = this.instructions.higher(sigClInstruction);
                }
            }
            this.currentInstruction = sigClInstruction;
            if (sigClInstruction != null) {
                // The predecessor's length becomes the lower bound of the tracker's segment range.
                routeInstruction = this.instructions.lower(sigClInstruction);
            }
        }
        // Reports no instruction with a distance of -1 and clears the tracker.
        if (sigClInstruction == null) {
            ((GuidanceManagerImpl) this.guidanceManager).onGuidanceUpdate(this.route, null, -1);
            this.instructionSelector.clear();
            return;
        }
        if (routeInstruction != null) {
            length = routeInstruction.getLength();
        } else {
            length = 0;
        }
        // DIRECTION_INFO reports its successor as the target; every other type is its own target.
        RouteInstruction routeInstruction2 = RouteInstruction.AnnouncementType.DIRECTION_INFO.equals(sigClInstruction.instructionType)
                ? next(sigClInstruction) : sigClInstruction;
        // Example: a DIRECTION_INFO ending at 800, followed by a turn, gives 800. If an
        // ARRIVAL_WAYPOINT starting at 600 follows instead, the waypoint's start, 600, is used.
        int upperViewMode = RouteInstruction.AnnouncementType.DIRECTION_INFO.equals(sigClInstruction.instructionType)
                && routeInstruction2 != null && RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT
                        .equals(((app.route.elements.SigClInstruction) routeInstruction2).instructionType)
                ? getInstructionOffset(routeInstruction2) : getInstructionOffset(sigClInstruction);
        // Upper bound of the tracker's segment range: the waypoint's endOffset in that special
        // case, otherwise the instruction's own endOffset.
        int distanceTo = RouteInstruction.AnnouncementType.DIRECTION_INFO.equals(sigClInstruction.instructionType)
                && routeInstruction2 != null && RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT
                        .equals(((app.route.elements.SigClInstruction) routeInstruction2).instructionType)
                ? ((app.route.elements.SigClInstruction) routeInstruction2).endOffset : sigClInstruction.endOffset;
        SonipThresholdTracker sonipThresholdTracker = this.instructionSelector;
        boolean trackerReset = false;
        int position = 0;
        RouteInstruction firstSegment = null;
        synchronized (sonipThresholdTracker.lock) {
            // Reload the tracker only when the target instruction changed.
            if ((routeInstruction2 == null || ((app.route.elements.SigClInstruction) routeInstruction2).getAnnouncement() != RouteInstruction.AnnouncementType.DIRECTION_INFO)
                    && sonipThresholdTracker.state != TrackerBase.State.CLEARED && routeInstruction2 != null
                    && (sonipThresholdTracker.route == null || ((app.route.elements.SigClInstruction) routeInstruction2).getSignpostCount() != sonipThresholdTracker.route.getSignpostCount())) {
                // The tracker is reset to INIT, emptied and pointed at the target, then filled
                // with the segments between length and distanceTo. The first loaded segment
                // becomes current and the state becomes ACTIVE.
                sonipThresholdTracker.state = TrackerBase.State.INIT;
                sonipThresholdTracker.routes.clear();
                ((GuidanceNotifier) sonipThresholdTracker.listener).notifyGuidance(null);
                sonipThresholdTracker.current = null;
                sonipThresholdTracker.route = routeInstruction2;
                List<RouteInstruction> segmentsBetween = sonipThresholdTracker.getSegmentsBetween(length, distanceTo);
                for (RouteInstruction routeInstruction3 : segmentsBetween) {
                    if (DebugFlags.DEBUG_UI) {
                        String text = "i: " + routeInstruction3;
                    }
                    sonipThresholdTracker.routes.add(routeInstruction3);
                    if (sonipThresholdTracker.current == null) {
                        sonipThresholdTracker.current = routeInstruction3;
                    }
                }
                // Captured inside the tracker lock so the threshold check below uses a consistent
                // position and first segment.
                position = sonipThresholdTracker.position;
                firstSegment = sonipThresholdTracker.current;
                sonipThresholdTracker.state = TrackerBase.State.ACTIVE;
                trackerReset = true;
            }
        }
        // Outside the lock, the first segment is announced only if the tracker position has
        // reached its remaining distance; otherwise the announcement is cleared.
        if (trackerReset) {
            if (firstSegment != null && position >= sonipThresholdTracker.getRemainingDistance(firstSegment)) {
                ((GuidanceNotifier) sonipThresholdTracker.listener).notifyGuidance(firstSegment);
            } else {
                ((GuidanceNotifier) sonipThresholdTracker.listener).notifyGuidance(null);
            }
        }
        // Example: a DIRECTION_INFO ending at 800 with i = 500 reports its successor with a
        // distance of 300.
        if (routeInstruction2 != null && upperViewMode - i > 0) {
            setDistanceToNext(upperViewMode - i);
            ((GuidanceManagerImpl) this.guidanceManager).onGuidanceUpdate(this.route, new app.route.elements.SigClInstruction((app.route.elements.SigClInstruction) routeInstruction2), this.distanceToNext);
            return;
        }
        // Once that distance is no longer positive, the instruction itself is reported, with a
        // distance clamped to 0.
        setDistanceToNext(getInstructionOffset(sigClInstruction) - i);
        ((GuidanceManagerImpl) this.guidanceManager).onGuidanceUpdate(this.route, new app.route.elements.SigClInstruction(sigClInstruction), this.distanceToNext);
    }

    /**
     * Non-positive values are stored as 0, so a passed instruction never yields a negative
     * distance.
     */
    public final void setDistanceToNext(int distanceToNext) {
        synchronized (this.lock) {
            if (distanceToNext <= 0) {
                distanceToNext = 0;
            }
            this.distanceToNext = distanceToNext;
        }
    }

    @Override
    public void activate() {
        // Used when the route has no guidance summary.
        int travelDistance = 100000;
        if (this.route.getGuidance() != null) {
            this.speedLimitAvailable = true;
            travelDistance = ((app.route.plan.RouteSummary) this.route.getGuidance()).travelDistance;
        } else {
            this.speedLimitAvailable = false;
        }
        // The controller covers offsets from 0 to 100 times the travel distance and calls back
        // through a new AudioInstructionListener.
        this.triggerManager.start(this.route, 0, travelDistance * 100, new AudioInstructionListener());
        SonipThresholdTracker sonipThresholdTracker = this.instructionSelector;
        // Setting ACTIVE here lets setCurrentInstruction reload the tracker, since it skips only
        // the CLEARED state.
        synchronized (sonipThresholdTracker.lock) {
            sonipThresholdTracker.state = TrackerBase.State.ACTIVE;
        }
        app.route.elements.SigClInstruction sigClInstruction;
        synchronized (this.lock) {
            sigClInstruction = this.currentInstruction;
        }
        // Reapplies any current instruction at the stored offset so the tracker and the guidance
        // manager are refreshed.
        if (sigClInstruction != null) {
            setCurrentInstruction(sigClInstruction, getRouteOffset());
        }
    }

    @Override
    public boolean contains(app.core.value.RouteInstruction routeInstruction) {
        PositionSample positionSample = this.routeProvider
                .getPositionSample();
        boolean sameSignposts = false;
        if (positionSample != null && positionSample.getRoadType() == PositionSample.RoadType.FREEWAY) {
            SonipThresholdTracker sonipThresholdTracker = this.instructionSelector;
            synchronized (sonipThresholdTracker.lock) {
                app.core.value.RouteInstruction routeInstruction2 = sonipThresholdTracker.route;
                app.core.value.RouteInstruction routeInstruction3 = sonipThresholdTracker.current;
                List<app.core.value.RouteInstruction> list = sonipThresholdTracker.routes;
                if (sonipThresholdTracker.state == TrackerBase.State.ACTIVE && routeInstruction2 != null
                        && routeInstruction.getSignpostCount() == routeInstruction2.getSignpostCount()
                        && routeInstruction3 == null && list.isEmpty()) {
                    sameSignposts = true;
                }
                return sameSignposts;
            }
        }
        return false;
    }

    @Override
    public app.core.value.RouteInstruction first() {
        synchronized (this.lock) {
            if (this.currentInstruction == null) {
                return null;
            }
            return new app.route.elements.SigClInstruction(this.currentInstruction);
        }
    }

    @Override
    public app.core.value.RouteInstruction next(app.core.value.RouteInstruction routeInstruction) {
        app.route.elements.SigClInstruction sigClInstruction = null;
        if (routeInstruction == null) {
            return null;
        }
        synchronized (this.lock) {
            app.route.elements.SigClInstruction sigClInstruction2 = this.instructions
                    .higher((app.route.elements.SigClInstruction) routeInstruction);
            if (sigClInstruction2 != null) {
                sigClInstruction = new app.route.elements.SigClInstruction(sigClInstruction2);
            }
        }
        return sigClInstruction;
    }

    @Override
    public app.core.value.RouteInstruction last() {
        app.core.value.RouteInstruction routeInstruction;
        app.core.value.RouteInstruction routeInstruction2;
        int i;
        SonipThresholdTracker sonipThresholdTracker = this.instructionSelector;
        synchronized (sonipThresholdTracker.lock) {
            routeInstruction = sonipThresholdTracker.current;
            routeInstruction2 = sonipThresholdTracker.route;
            i = sonipThresholdTracker.position;
        }
        if (routeInstruction != null && routeInstruction2 != null && i >= sonipThresholdTracker.getRemainingDistance(routeInstruction) && !TrackerBase
                .isComplete(routeInstruction)) {
            return routeInstruction.getNextInstruction();
        }
        return null;
    }

    @Override
    public void start() {
        synchronized (this.lock) {
            this.routeOffset = null;
        }
    }

    /**
     * Bridges tracker results to the guidance output.
     */
    public final class GuidanceNotifier implements SonipThresholdTracker.ThresholdListener {
        public GuidanceNotifier() {
        }

        public void notifyGuidance(app.core.value.RouteInstruction routeInstruction) {
            synchronized (GuidanceInstructionManager.this.lock) {
                // The identity check drops only the same object sent twice; equal but distinct
                // instructions are forwarded again.
                if (routeInstruction == GuidanceInstructionManager.this.notifiedInstruction) {
                    return;
                }
                GuidanceInstructionManager.this.notifiedInstruction = routeInstruction;
            }
            // Null and complete instructions both clear the output; only an incomplete instruction
            // is forwarded.
            if (routeInstruction == null) {
                ((GuidanceManagerImpl) GuidanceInstructionManager.this.guidanceOutput).onLocationChanged(GuidanceInstructionManager.this.route, null);
            } else if (TrackerBase.isComplete(routeInstruction)) {
                if (DebugFlags.DEBUG_UI) {
                    routeInstruction.getSignpostCount();
                }
                ((GuidanceManagerImpl) GuidanceInstructionManager.this.guidanceOutput).onLocationChanged(GuidanceInstructionManager.this.route, null);
            } else {
                if (DebugFlags.DEBUG_UI) {
                    StringBuilder sb = StringBuilders.newBuilder("notifyGuidance, inst: ");
                    sb.append(routeInstruction.getSignpostCount());
                    sb.append(", lg: ");
                    sb.append(routeInstruction.getRoadInfos());
                    sb.toString();
                }
                ((GuidanceManagerImpl) GuidanceInstructionManager.this.guidanceOutput).onLocationChanged(GuidanceInstructionManager.this.route, routeInstruction);
            }
        }
    }

    /**
     * Receives guidance controller callbacks. Every handler except onAudioMessageTrigger first
     * checks that the route is still valid.
     */
    public final class AudioInstructionListener implements GuidanceController.GuidanceSink {
        public AudioInstructionListener() {
        }

        /**
         * Finds the instruction whose uuid matches the trigger and forwards it with its signed
         * distance to the message listener.
         */
        public void onAudioMessageTrigger(CurrentRouteTask.MessageListener.MessageType messageType, String instructionUuid) {
            app.route.elements.SigClInstruction sigClInstruction;
            if (DebugFlags.DEBUG_LOGGING) {
                String text = "onAudioMessageTrigger: instId=" + instructionUuid + ",mType=" + messageType;
            }
            synchronized (GuidanceInstructionManager.this.lock) {
                sigClInstruction = GuidanceInstructionManager.this.currentInstruction;
                // Only when the current instruction is DIRECTION_INFO is the search continued
                // upward through later instructions; otherwise only the current one can match.
                if (sigClInstruction != null && sigClInstruction.instructionType == RouteInstruction.AnnouncementType.DIRECTION_INFO) {
                    while (sigClInstruction != null && !sigClInstruction.uuid.equals(instructionUuid)) {
                        sigClInstruction = GuidanceInstructionManager.this.instructions.higher(sigClInstruction);
                    }
                }
            }
            // Triggers for any other instruction are ignored.
            if (sigClInstruction == null || !sigClInstruction.uuid.equals(instructionUuid)) {
                return;
            }
            if (DebugFlags.DEBUG_TRIGGERS) {
                String text = "onAudioTrigger(" + messageType + ")";
            }
            int i = GuidanceInstructionManager.this.currentSpeedLimit;
            // Negative once the start has been passed; for example, a start of 900 and an offset
            // of 950 give -50.
            int startOffset = sigClInstruction.startOffset - GuidanceInstructionManager.this.getRouteOffset();
            if (DebugFlags.DEBUG_TRIGGERS) {
                StringBuilder sb3 = StringBuilders.newBuilder("onInstructionTrigger(");
                sb3.append(sigClInstruction.uuid);
                sb3.append(",");
                sb3.append(i);
                sb3.append(",");
                sb3.append(startOffset);
                sb3.append(",");
                sb3.append(messageType);
                sb3.append(")");
                sb3.toString();
            }
            // The second argument is the currentSpeedLimit value last set by onRouteOffsetChanged.
            GuidanceInstructionManager.this.instructionEventSink.onMessage(sigClInstruction, i, startOffset, messageType);
        }

        /**
         * Converts decision points into entries on the alternative route manager for alternatives
         * that are known and have a deviation distance.
         */
        public void onDecisionPoints(List<SigDecisionPointInstruction> list) {
            if (!GuidanceInstructionManager.this.routeRegistry.isRouteValid(GuidanceInstructionManager.this.route)) {
                return;
            }
            AlternativeRouteProvider alternativeRouteProvider = GuidanceInstructionManager.this.alternativeRouteProvider;
            // Any other provider type ignores decision points.
            if (alternativeRouteProvider instanceof TrafficRxSubscriber) {
                AlternativeRouteManager alternativeRouteManager = (TrafficRxSubscriber) alternativeRouteProvider;
                boolean queueChanged = false;
                for (SigDecisionPointInstruction sigDecisionPointInstruction : list) {
                    if (DebugFlags.DEBUG_GUIDANCE) {
                        StringBuilder sb = StringBuilders.newBuilder("got decision point instruction ");
                        sb.append(sigDecisionPointInstruction.alternativeRouteInstruction);
                        sb.append(" for route id ");
                        sb.append(sigDecisionPointInstruction.alternativeRouteUuid);
                        sb.toString();
                    }
                    List<RouteTask> alternativeRoutes;
                    // Only the list reference is read under listLock.
                    synchronized (alternativeRouteManager.listLock) {
                        alternativeRoutes = alternativeRouteManager.routes;
                    }
                    // The alternative is matched on the decision point's alternativeRouteUuid;
                    // unmatched decision points are skipped.
                    RouteTask routeTask = (RouteTask) Lists
                            .findFirst(alternativeRoutes, new RouteNameFilter(sigDecisionPointInstruction.alternativeRouteUuid)).orNull();
                    if (routeTask != null) {
                        Integer deviationDistance = routeTask.getDeviationDistance();
                        // The new entry keeps both instructions and adds the alternative's
                        // description, timestamp and deviation distance. Alternatives without a
                        // deviation are skipped.
                        if (deviationDistance != null) {
                            queueChanged |= alternativeRouteManager.addSegment(new SigDecisionPointInstruction(sigDecisionPointInstruction.referenceRouteInstruction,
                                    sigDecisionPointInstruction.alternativeRouteInstruction,
                                    routeTask.getDescription(), routeTask.getTimestamp(),
                                    deviationDistance.intValue()));
                        } else if (DebugFlags.DEBUG_ALTERNATIVES) {
                            StringBuilders.concat("received instructions for invalid alternative route:", routeTask);
                        }
                    }
                }
                // Listeners are notified once per batch, and only if at least one add reported a
                // change.
                if (queueChanged) {
                    alternativeRouteManager.notifyChanged();
                }
            }
        }

        /**
         * Replaces the tracker's segments with the new list.
         */
        public void onAlternativesUpdated(List<app.core.value.RouteInstruction> list) {
            if (!GuidanceInstructionManager.this.routeRegistry.isRouteValid(GuidanceInstructionManager.this.route)) {
                return;
            }
            SonipThresholdTracker sonipThresholdTracker = GuidanceInstructionManager.this.instructionSelector;
            synchronized (sonipThresholdTracker.updateLock) {
                // Replacement depends on the count alone; a list of the same size leaves the
                // stored segments unchanged.
                if (sonipThresholdTracker.segments.size() != list.size()) {
                    sonipThresholdTracker.segments.clear();
                    sonipThresholdTracker.segments.addAll(list);
                }
            }
        }

        /**
         * Adds unseen instructions in list order, recording spans as it goes, and selects a first
         * current instruction once enough are present.
         */
        public void onInstructionsAdded(List<app.route.elements.SigClInstruction> list) {
            if (!GuidanceInstructionManager.this.routeRegistry.isRouteValid(GuidanceInstructionManager.this.route)) {
                return;
            }
            boolean noCurrentInstruction = false;
            synchronized (GuidanceInstructionManager.this.lock) {
                if (GuidanceInstructionManager.this.currentInstruction == null) {
                    noCurrentInstruction = true;
                }
                for (app.route.elements.SigClInstruction sigClInstruction : list) {
                    // Instructions already in the set, by the set's comparison, are skipped
                    // without recording a span.
                    if (!GuidanceInstructionManager.this.instructions.contains(sigClInstruction)) {
                        if (!GuidanceInstructionManager.this.instructions.isEmpty()) {
                            // Each new instruction closes a span that starts at the current
                            // highest instruction, so spans are recorded before the add.
                            GuidanceInstructionManager.emitInstructionSpans(GuidanceInstructionManager.this,
                                    GuidanceInstructionManager.this.instructions.last(),
                                    sigClInstruction);
                        }
                        GuidanceInstructionManager.this.instructions.add(sigClInstruction);
                        // An ARRIVAL marks the instruction list as complete for add and
                        // onSegmentsUpdated.
                        if (sigClInstruction.instructionType == RouteInstruction.AnnouncementType.ARRIVAL) {
                            GuidanceInstructionManager.this.arrivalReceived = true;
                        }
                    }
                }
            }
            // Selects only when nothing was current before this batch and at least two
            // instructions exist. A leading DEPARTURE is then advanced to its successor by
            // setCurrentInstruction.
            if (noCurrentInstruction && GuidanceInstructionManager.this.instructions.size() > 1) {
                GuidanceInstructionManager.this
                        .setCurrentInstruction(
                                GuidanceInstructionManager.this.instructions.first(),
                                GuidanceInstructionManager.this.getRouteOffset());
            }
        }

        /**
         * Splits the incoming elements into traffic incidents, safety locations and the rest,
         * sending each group to the segment monitor. It removes the first two groups from the
         * caller's list.
         */
        public void onSegmentsUpdated(List<RouteElement> filter) {
            synchronized (GuidanceInstructionManager.this.lock) {
                // Ignored until an arrival has been received and while the route is invalid.
                if (!GuidanceInstructionManager.this.routeRegistry.isRouteValid(GuidanceInstructionManager.this.route)
                        || !GuidanceInstructionManager.this.arrivalReceived) {
                    return;
                }
            }
            GuidanceSegmentMonitor segmentMonitor = GuidanceInstructionManager.this.segmentMonitor;
            if (DebugFlags.DEBUG_UI) {
                filter.size();
            }
            // Traffic incidents are filtered from a copy, mapped, removed from the original list
            // and passed to the monitor.
            List trafficIncidents = Lists.map(
                    Lists.filter(new ArrayList<>(filter),
                            new StateFilter(RouteElement.RouteElementType.TRAFFIC_INCIDENT)),
                    ToRouteFunction.INSTANCE);
            filter.removeAll(trafficIncidents);
            segmentMonitor.updateTrafficIncidents(trafficIncidents);
            // Safety locations are handled the same way, but are mapped with ToLegFunction.
            List safetyLocations = Lists.map(
                    Lists.filter(new ArrayList<>(filter),
                            new StateFilter(RouteElement.RouteElementType.SAFETY_LOCATION)),
                    ToLegFunction.INSTANCE);
            filter.removeAll(safetyLocations);
            List speedSegments;
            synchronized (segmentMonitor.lock) {
                // The stored speed segments keep only those still present; new ones are added when
                // the sizes still differ.
                boolean retainAll = segmentMonitor.speedSegments.retainAll(safetyLocations);
                boolean added = safetyLocations.size() != segmentMonitor.speedSegments.size()
                        && segmentMonitor.speedSegments.addAll(safetyLocations);
                // Without a change or without registered callbacks, nothing is published.
                if (!retainAll && !added || segmentMonitor.callbacks == null) {
                    speedSegments = null;
                } else {
                    speedSegments = new ArrayList<>(segmentMonitor.speedSegments);
                }
            }
            // The snapshot is taken under the monitor lock and published outside it.
            if (speedSegments != null) {
                ((GuidanceListenerNotifier) segmentMonitor.callbacks).notifySegments(speedSegments);
            }
            // The list now holds only elements that were neither traffic incidents nor safety
            // locations.
            segmentMonitor.updateRouteSegments(filter);
        }
    }
}
