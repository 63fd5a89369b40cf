/*
 * Turns the context's state callbacks into paired start and stop notifications. start registers
 * the listener and fires onStart at once if the context is already active; after that, onSuccess
 * fires it too. A map state other than MAPS_UPDATED, a failure, or stop() fires onStop with a
 * matching reason. The pending flag keeps the calls paired: onStart runs only when nothing is
 * pending and onStop only when something is, so two onSuccess calls in a row give one onStart. The
 * started flag makes repeated start or stop calls do nothing.
 */
package app.core;

import app.data.PairConsumer;
import app.data.ValueConsumer;

public class MapStatusTracker {

    public enum MapStatusChange {
        USER_REQUEST,
        MAP_STATUS_CHANGED,
        NOT_RECOVERABLE,
        RECOVERABLE
    }

    public final TaskContext context;
    /**
     * One shared instance, so stop removes exactly what start added.
     */
    public final TaskContext.StateListener stateListener = new TaskContext.StateListener() {
        @Override
        public void onSuccess() {
            if (!pending) {
                pending = true;
                onStart.accept(context);
            }
        }

        @Override
        public void onMapState(TaskContext.MapState mapState) {
            // MAPS_UPDATED leaves the tracker running; any other state, such as NO_MAP, ends it.
            if (mapState != TaskContext.MapState.MAPS_UPDATED) {
                MapStatusChange reason = MapStatusChange.MAP_STATUS_CHANGED;
                if (pending) {
                    pending = false;
                    onStop.accept(context, reason);
                }
            }
        }

        @Override
        public void onFailure(Boolean recoverable, ConnectionLostReason reason) {
            // The Boolean is unboxed here, so a null recoverable would throw a
            // NullPointerException.
            MapStatusChange stopReason = recoverable ? MapStatusChange.RECOVERABLE : MapStatusChange.NOT_RECOVERABLE;
            if (pending) {
                pending = false;
                onStop.accept(context, stopReason);
            }
        }
    };
    public boolean started;
    /**
     * True between an onStart call and its matching onStop.
     */
    public boolean pending;
    public final ValueConsumer<TaskContext> onStart;
    public final PairConsumer<TaskContext, MapStatusChange> onStop;

    public MapStatusTracker(TaskContext context, ValueConsumer<TaskContext> onStart, ValueConsumer<TaskContext> onFailure) {
        this.context = context;
        this.onStart = onStart;
        // Wrapped in ListenerAdapter, so this callback never sees the stop reason.
        this.onStop = new ListenerAdapter(onFailure);
    }

    public MapStatusTracker(TaskContext context, ValueConsumer<TaskContext> onStart, PairConsumer<TaskContext, MapStatusChange> onFailure) {
        this.context = context;
        this.onStart = onStart;
        this.onStop = onFailure;
    }

    public void start() {
        if (!started) {
            started = true;

            context.addListener(stateListener);
            // Fires onStart right away when the context is already active, without waiting for
            // onSuccess.
            if (context.isActive() && !pending) {
                pending = true;
                onStart.accept(context);
            }
        }
    }

    public void stop() {
        if (started) {
            started = false;
            // The listener is removed first, so no state callback arrives after stop; onStop then
            // gets USER_REQUEST if a start was pending.
            context.removeListener(stateListener);

            MapStatusChange reason = MapStatusChange.USER_REQUEST;
            if (pending) {
                pending = false;
                onStop.accept(context, reason);
            }
        }
    }
}
