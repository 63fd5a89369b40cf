/*
 * Follows a route position along a list of instructions and reports the instruction whose
 * announcement point has been reached, using a threshold from the settings store.
 * setCurrentDistance moves current past instructions already passed, then notifies the listener
 * with that instruction or with null. The threshold is reloaded under lock whenever the watched
 * setting changes.
 */
package app.guidance.instructions;

import app.core.value.RouteInstruction;
import app.core.value.RouteTask;
import app.settings.SettingsStore;
import app.tasks.TaskContext;

import java.util.ArrayList;
import java.util.List;

public class SonipThresholdTracker extends TrackerBase implements SettingsStore.SettingChangeListener {
    public interface ThresholdListener {}

    public final SettingsStore settings;
    public final Object updateLock = new Object();
    public final List<RouteInstruction> segments = new ArrayList<>();
    public final ThresholdListener listener;

    public SonipThresholdTracker(TaskContext context, RouteTask task, ThresholdListener listener) {
        super(task);
        this.listener = listener;

        // Without a settings store no listener is registered, so threshold keeps whatever value it
        // already had.
        this.settings = context.system.getSettingsStore();
        if (this.settings != null) {
            this.settings.addListener(this, "com.obsatro.navui.pubsub.sonip_threshold");
        }
    }

    /**
     * Returns the next instruction of each segment whose length lies in (start, end]; start 0
     * takes every segment. Segments are expected in length order: with start 100 and end 500,
     * lengths 50, 300 and 600 give skip, add and stop.
     */
    public final List<RouteInstruction> getSegmentsBetween(int start, int end) {
        List<RouteInstruction> result = new ArrayList<>();
        synchronized (updateLock) {
            for (RouteInstruction segment : segments) {
                if (start == 0 || (segment != null && start < segment.getLength() && end >= segment.getLength())) {
                    result.add(segment.getNextInstruction());
                } else if (segment != null && end < segment.getLength()) {
                    break;
                }
            }
        }

        return result;
    }

    public final int getRemainingDistance(RouteInstruction segment) {
        // With distanceToNext 1200 and threshold 500 this yields 700.
        return segment.getDistanceToNext() - threshold;
    }

    public void setCurrentDistance(int position) {
        RouteInstruction current;
        synchronized (lock) {
            this.position = position;
            current = this.current;
            // Nothing is advanced or notified unless there is a current instruction and a route,
            // and the state is ACTIVE.
            if (current == null || route == null || state != State.ACTIVE) {
                return;
            }
        }

        // Advance past the instructions that have already been passed.
        while (current != null && position > current.getLength()) {
            synchronized (lock) {
                // The lock is taken per step, so the list can change between steps, and
                // lastIndexOf finds where current sits now. Running past the last entry clears
                // routes and leaves current null.
                int nextIndex = routes.lastIndexOf(current) + 1;
                if (nextIndex < routes.size()) {
                    this.current = routes.get(nextIndex);
                } else {
                    this.current = null;
                    routes.clear();
                }

                current = this.current;
            }
        }

        // With position 800 and remaining distance 700, the listener gets current. A position
        // below 700, or no current instruction, sends null.
        if (current != null && position >= getRemainingDistance(current)) {
            ((GuidanceInstructionManager.GuidanceNotifier) listener).notifyGuidance(current);
        } else {
            ((GuidanceInstructionManager.GuidanceNotifier) listener).notifyGuidance(null);
        }
    }

    /** SettingChangeListener *********************************************************************/

    @Override
    public void onValueChanged(SettingsStore settingsStore, String key) {
        synchronized (lock) {
            // The key argument is ignored; the one watched key is reread, with 500 as the
            // fallback.
            threshold = settingsStore.getIntOrDefault("com.obsatro.navui.pubsub.sonip_threshold", 500);
        }

    }

}
