/*
 * Tracks the position along a list of route instructions and, on each update, either reports the
 * upcoming instruction to the RouteInstructionManager callback or withdraws the report with null.
 * setRoute switches the base instruction and asks the trip service for the instructions before it.
 * update walks the list under the base lock and makes the report outside it. The trigger point
 * comes from the static threshold or from a per-instruction offset used when two instructions lie
 * close together.
 */
package app.guidance.instructions;

import app.core.value.RouteInstruction;
import app.core.value.RouteTask;
import app.settings.SettingsStore;
import app.tasks.TaskContext;
import app.route.elements.SigInstruction;
import app.task.listener.TripListener;
import app.util.DebugFlags;

import java.util.TreeSet;

public class PositionTracker extends TrackerBase implements SettingsStore.SettingChangeListener, TripListener.TripDetailsCallback {
    /**
     * Must be a RouteInstructionManager; every notification casts it.
     */
    public final Callback2 callback;
    /**
     * Distance before an instruction at which it is reported; -1 means threshold is used, and
     * update resets it to -1 on each advance.
     */
    public int offset = -1;
    public final TripListener service;
    public final SettingsStore settings;

    public interface Callback2 {
    }

    /**
     * Listens for one setting key only when a settings store exists; clear unregisters the same
     * key.
     */
    public PositionTracker(TaskContext taskContext, RouteTask routeTask, Callback2 callback) {
        super(routeTask);
        this.callback = callback;
        this.service = taskContext.taskInterface.getService(TripListener.class);
        this.settings = taskContext.system.getSettingsStore();
        SettingsStore settingsStore = this.settings;
        if (settingsStore != null) {
            settingsStore.addListener(this, "com.obsatro.navui.pubsub.sonip_threshold");
        }
    }

    /**
     * True when the first instruction's distance is at least the second's minus the larger of 1000
     * and its exit number; for example, 4200 against 5000 with exit number 0 gives 4200 >= 4000,
     * so true.
     */
    public static boolean isBehind(RouteInstruction routeInstruction, RouteInstruction routeInstruction2) {
        return routeInstruction.getDistanceToNext() >= (routeInstruction2.getDistanceToNext() - Math.max(1000, routeInstruction2.getExitNumber()));
    }

    /**
     * Unlike reset, this also unregisters the settings listener; route and current are kept.
     */
    @Override // app.guidance.instructions.TrackerBase
    public void clear() {
        synchronized (this.lock) {
            this.state = State.CLEARED;
            this.routes.clear();
            if (this.settings != null) {
                this.settings.removeListener(this, "com.obsatro.navui.pubsub.sonip_threshold");
            }
        }
    }

    public void setRoute(RouteInstruction routeInstruction) {
        synchronized (this.lock) {
            // Compared by reference, so the same instance does nothing, while an equal copy
            // restarts tracking.
            if (this.route == routeInstruction) {
                return;
            }
            // Back in INIT with no current instruction, update ignores positions until the state
            // is ACTIVE again.
            this.state = State.INIT;
            this.route = routeInstruction;
            this.current = null;
        }
        ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(null);
        if (routeInstruction != null) {
            // A non-null instruction must be a SigInstruction, or the cast fails.
            SigInstruction sigInstruction = (SigInstruction) routeInstruction;
            if (sigInstruction.flags > 0) {
                TreeSet<Integer> treeSet = new TreeSet<>();
                // Requests the flags indices before the instruction id; for example, id 10 and flags 3
                // request 7, 8 and 9.
                for (int i = sigInstruction.header.instructionId - sigInstruction.flags; i < sigInstruction.header.instructionId; i++) {
                    treeSet.add(i);
                }
                if (!treeSet.isEmpty()) {
                    if (DebugFlags.DEBUG_ROUTE) {
                        StringBuilder sb = new StringBuilder();
                        for (Integer num : treeSet) {
                            if (sb.length() != 0) {
                                sb.append(",");
                            }
                            sb.append(num);
                        }
                        sb.toString();
                    }
                    // This tracker itself receives the trip details.
                    this.service.requestTripDetails(this.referenceRoute, this, treeSet);
                }
            }
        }
    }

    /**
     * Position at which an instruction is reported: its distance minus the given offset, or minus
     * threshold for -1; distance 3000 with threshold 500 gives 2500.
     */
    public final int offsetDelta(RouteInstruction routeInstruction, int i) {
        return routeInstruction.getDistanceToNext() - (i == -1 ? threshold : i);
    }

    /**
     * Empties the list, drops current and marks the tracker CLEARED; the base route and the
     * settings listener stay.
     */
    public void reset(long j) {
        if (DebugFlags.DEBUG_ROUTE) {
        }
        synchronized (this.lock) {
            this.routes.clear();
            this.current = null;
            this.state = State.CLEARED;
        }
    }

    /**
     * routeOffset is the current route position; speed looks like a speed value, with minus one
     * meaning unknown.
     */
    public void update(int routeOffset, int speed) {
        // The position is stored first; the method then returns unless an instruction is current,
        // the base route has a positive speed limit and the state is ACTIVE.
        RouteInstruction currentInstruction;
        synchronized (this.lock) {
            this.position = routeOffset;
            if (this.current == null || this.route == null || this.route.getSpeedLimit() <= 0 || this.state != State.ACTIVE) {
                return;
            }
            currentInstruction = this.current;
        }
        // Passing the current instruction's distance moves to the next list entry by index; past
        // the end, the list is emptied. Otherwise the current instruction is reported once the
        // position reaches offsetDelta with the stored offset.
        if (routeOffset > currentInstruction.getDistanceToNext()) {
            int index = currentInstruction.getIndex() + 1;
            RouteInstruction previousInstruction;
            RouteInstruction nextInstruction;
            synchronized (this.lock) {
                if (index < this.routes.size()) {
                    RouteInstruction passedInstruction = this.current;
                    this.current = this.routes.get(index);
                    previousInstruction = passedInstruction;
                } else {
                    this.current = null;
                    previousInstruction = null;
                    this.routes.clear();
                }
                nextInstruction = this.current;
                this.offset = -1;
            }
            // Before the next instruction's distance minus threshold, the report is withdrawn.
            // With no previous instruction, or when the two lie at least threshold apart, the next
            // instruction is reported. Otherwise a closer trigger is computed from speed.
            if (nextInstruction == null || routeOffset < offsetDelta(nextInstruction, -1)) {
                ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(null);
            } else if (previousInstruction == null || nextInstruction.getDistanceToNext() - previousInstruction.getDistanceToNext() >= threshold) {
                ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(nextInstruction);
            } else {
                boolean hasSpeed = speed != -1;
                // Without a speed, fixed values of 108 and 54 are used; with one, speed/3600*4 and *2
                // use integer division, so speed = 36000 gives 40 and 20.
                int lookAhead = (hasSpeed ? speed / 3600 * 4 : 108) + routeOffset;
                int distanceToNext = nextInstruction.getDistanceToNext();
                // When the look-ahead already passes the next instruction, or the gap left is
                // under the minimum, offset 0 is stored and the report is withdrawn.
                if (lookAhead > distanceToNext) {
                    this.offset = 0;
                    ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(null);
                } else {
                    int gap = distanceToNext - lookAhead;
                    if (gap < (hasSpeed ? speed / 3600 * 2 : 54)) {
                        this.offset = 0;
                        ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(null);
                    } else {
                        // Without speed, a position of 1000 and a next instruction at 1300 give
                        // lookAhead 1108 and gap 192 >= 54, so the report waits until 1300 - 192 =
                        // 1108.
                        this.offset = gap;
                        if (routeOffset >= offsetDelta(nextInstruction, gap)) {
                            ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(nextInstruction);
                        } else {
                            ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(null);
                        }
                    }
                }
            }
        } else if (routeOffset >= offsetDelta(currentInstruction, this.offset)) {
            ((RouteInstructionManager) this.callback).notifySafeLaneGuidance(currentInstruction);
        }
    }

    @Override // app.settings.SettingsStore.SettingChangeListener
    public void onValueChanged(SettingsStore settingsStore, String key) {
        // threshold is static, so the new value applies to every tracker; 500 is used when the key
        // holds no value.
        synchronized (this.lock) {
            threshold = settingsStore.getIntOrDefault("com.obsatro.navui.pubsub.sonip_threshold", 500);
        }
    }
}
