package app.sdl.touch;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.velrario.proxy.rpc.OnTouchEvent;
import com.velrario.proxy.rpc.TouchCoord;
import com.velrario.proxy.rpc.TouchEvent;
import com.velrario.proxy.rpc.enums.TouchType;

import app.view.touch.MotionEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates Android touch events, based on the incoming {@link OnTouchEvent} notifications from
 * SDL, and passes them to all listeners.
 */
public class TouchDispatcher implements TouchListener {
    public final TouchState state = new TouchState();
    public final List<MotionEventListener> listeners = new ArrayList<>();
    /**
     * Shared down time for the whole gesture; set only when the first pointer begins.
     */
    public long lastDownTime = 0;

    /**
     * Generates and dispatches Android touch events to all subscribers.
     *
     * @param notification The received {@link OnTouchEvent} notification.
     */
    @Override
    public void onTouchEvent(OnTouchEvent notification) {
        final TouchType notificationType = notification.getType();
        state.type = notificationType;

        // Update pointer DB with possibly new touch events.
        for (TouchEvent e : notification.getEvent()) {
            final int pointerId = e.getId();
            final MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
            properties.id = pointerId;
            properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
            // Only the first coordinate of each reported touch is used; an empty list throws here.
            final TouchCoord touchCoord = e.getTouchCoordinates().get(0);
            final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.x = touchCoord.getX().intValue();
            coords.y = touchCoord.getY().intValue();
            coords.pressure = 1.0f;
            // Replaces any entry with the same ID, so a repeated BEGIN or a MOVE only updates
            // coordinates.
            state.pointers.put(pointerId, state.new PointerEntry(pointerId, properties, coords));
            if (state.type == TouchType.MOVE) {
                if (!state.activeIds.contains(pointerId)) {
                    // Track the pointers reported for 'TouchType.MOVE'.
                    state.activeIds.add(pointerId);
                }
            }
        }

        int action = 0;

        switch (notificationType) {
            case BEGIN:
                // The count already includes the new pointer, so 1 means this is the first finger
                // down.
                if (state.getPointerCount() == 1) {
                    // First touch.
                    lastDownTime = SystemClock.uptimeMillis();
                } else {
                    action |= getPointerActionCode(notification, MotionEvent.ACTION_POINTER_DOWN);
                }
                break;
            case END:
                // The lifted pointer is still stored, so 1 means the last finger is lifting.
                if (state.getPointerCount() == 1) {
                    // Last finger is gone.
                    action |= MotionEvent.ACTION_UP;
                    break;
                }
                action |= getPointerActionCode(notification, MotionEvent.ACTION_POINTER_UP);
                break;
            case MOVE: {
                boolean allDelivered = true;
                // Didn't we receive touch events for all known touch points?
                for (int h = 0; h < state.getPointerCount(); ++h) {
                    final int pointerId = state.pointers.valueAt(h).pointerId;
                    if (!state.activeIds.contains(pointerId)) {
                        allDelivered = false;
                        break;
                    }
                }
                if (!allDelivered) {
                    // Wait until all pointers have been reported.
                    return;
                }

                action |= MotionEvent.ACTION_MOVE;
                break;
            }
            case CANCEL:
                // Generate a cancel event; all pointers are forgotten once it has been created.
                action |= MotionEvent.ACTION_CANCEL;
                break;
            default:
                throw new IllegalArgumentException("Unknown touch event type: " + notificationType);
        }

        final long downTime = lastDownTime;
        final long eventTime = SystemClock.uptimeMillis();
        final int pointerCount = state.getPointerCount();
        final MotionEvent.PointerProperties[] pointerProperties =
                new MotionEvent.PointerProperties[state.getPointerCount()];
        for (int t = 0; t < pointerProperties.length; ++t) {
            // SparseArray keeps keys sorted, so pointer index follows ascending pointer ID.
            pointerProperties[t] = state.pointers.valueAt(t).properties;
        }
        final MotionEvent.PointerCoords[] pointerCoords =
                new MotionEvent.PointerCoords[state.getPointerCount()];
        for (int t = 0; t < pointerCoords.length; ++t) {
            pointerCoords[t] = state.pointers.valueAt(t).coords;
        }
        final MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, pointerCount,
                pointerProperties, pointerCoords, 0, 0, 1.0f, 1.0f, 0,
                0, 0, 0);

        // The lifted pointer is forgotten once its event has been created.
        if (state.type == TouchType.END) {
            // The pointer is removed only after the event is built so the event still includes it.
            final int lastPointerIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(lastPointerIndex);
            state.pointers.remove(pointerId);
        } else if (state.type == TouchType.MOVE) {
            // Tracking of 'TouchType.MOVE' is done.
            state.activeIds.clear();
        } else if (state.type == TouchType.CANCEL) {
            // Forget all pointers after the cancel event has been built.
            state.pointers.clear();
            state.activeIds.clear();
        }

        for (MotionEventListener l : listeners) {
            l.onMotionEvent(event);
        }
    }

    /**
     * Combines the approximated index of the first reported pointer with the given action code.
     */
    public final int getPointerActionCode(final OnTouchEvent notification,
                                          final int action) {
        final int expectedIndex = getIndexOfPointer(state,
                notification.getEvent().get(0).getId());
        // Example: index 2 with ACTION_POINTER_UP (6) gives (2 << 8) | 6 = 0x206.
        return (expectedIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | action;
    }

    /**
     * Returns the approximated index of a touch pointer in the current touch state.
     *
     * @param state                current state.
     * @param firstReportedPointId ID of first (touch) pointer as reported by SDL.
     * @return number of known pointer IDs below the given ID.
     */
    private int getIndexOfPointer(final TouchState state, final int firstReportedPointId) {
        int result = 0;
        // Counts stored keys below the given ID.
        for (int t = 0; t < state.pointers.size(); ++t) {
            if (state.pointers.keyAt(t) < firstReportedPointId) {
                ++result;
            }
        }
        return result;
    }

    /**
     * Tracks touch events in a Map of 'pointer ID' to 'MotionEvent PointerProperties and Coords'.
     */
    public final class TouchState {
        public final SparseArray<PointerEntry> pointers = new SparseArray<>();
        // IDs of the pointers reported for 'TouchType.MOVE' since the last move event.
        public final List<Integer> activeIds = new ArrayList<>();
        public TouchType type;

        public final int getPointerCount() {
            return pointers.size();
        }

        /**
         * Represents a single 'pointer' in 'MotionEvent PointerProperties and Coords' format.
         */
        public final class PointerEntry {
            // ID of the pointer.
            public final int pointerId;
            // Touch Properties.
            public final MotionEvent.PointerProperties properties;
            // Touch Coordinates associated with the pointerId.
            public final MotionEvent.PointerCoords coords;

            public PointerEntry(int pointerId,
                                MotionEvent.PointerProperties properties,
                                MotionEvent.PointerCoords coords) {
                this.pointerId = pointerId;
                this.properties = properties;
                this.coords = coords;
            }
        }
    }
}
