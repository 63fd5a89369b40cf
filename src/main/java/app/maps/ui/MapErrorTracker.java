package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.AppContext;
import app.util.Action;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The map management state shared by the map screens: the management task with its result
 * listener, and the last failed operation. While {@link #enabled} is set, a failed operation is
 * shown as a prompt; otherwise it is kept in {@link #lastError} and passed to the
 * {@link #listeners} (a map screen that shows errors itself clears the flag while it is open).
 */
public final class MapErrorTracker implements Action {

    /** Receives a failed map operation while prompts are off. */
    public interface MapErrorListener {
        void onError(MapManagementTask.MapUpdateResult error);
    }

    /** The last failed map operation: its result and the operation it belongs to. */
    public static final class MapErrorInfo {
        public MapManagementTask.MapUpdateResult error;
        public MapManagementTask.MapTask operation;

        @Override
        public String toString() {
            return "MapErrorInfo(error=" + error + ", operation=" + operation + ")";
        }
    }

    /** Whether a failed map operation is shown as a prompt. */
    public boolean enabled = true;

    /** When each error was last shown as a prompt (elapsed realtime). */
    public final Map<MapManagementTask.MapUpdateResult, Long> errorTimestamps =
            new EnumMap<MapManagementTask.MapUpdateResult, Long>(MapManagementTask.MapUpdateResult.class);

    public final MapErrorInfo lastError = new MapErrorInfo();

    public final List<MapErrorListener> listeners = new ArrayList<MapErrorListener>();

    public AppContext appContext;

    public MapManagementTask mapManagementTask;

    /** Listens to the results of {@link #mapManagementTask}. */
    public final MapManagementTask.MapTaskListener mapManagementListener = new MapUpdateErrorHandler(this);

    /** Forgets the last failed operation. */
    public void clearError() {
        lastError.error = null;
        lastError.operation = null;
    }

    /** Ends a map management session: its failed operation is not replayed later. */
    @Override
    public void execute() {
        clearError();
    }
}
