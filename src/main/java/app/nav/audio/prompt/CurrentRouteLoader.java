/*
 * Fetches the current route data on a worker thread and signals a waiting caller through a
 * ConditionVariable. RouteLoadTask casts the outer loader's guidanceService to
 * SpokenGuidanceService and reads the session TaskContext while holding that service's monitor. It
 * then creates a CurrentRouteTask, copies its route data into routeInfo and releases the task. The
 * condition is opened after a GeoCoderException as well, so routeInfo may be left unchanged, and
 * callers should read it only once the condition has opened.
 */
package app.nav.audio.prompt;

import android.os.ConditionVariable;

import com.obsatro.navui.sigpromptkit.spokenguidance.SpokenGuidanceService;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.GeoCoderException;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.prompt.playback.SpokenInstructionMarker;
import app.util.DebugFlags;

public class CurrentRouteLoader {
    public final SpokenInstructionMarker guidanceService;

    public CurrentRouteLoader(SpokenInstructionMarker guidanceService) {
        this.guidanceService = guidanceService;
    }

    public class RouteLoadTask implements Runnable {
        public RouteTask routeInfo;
        public final ConditionVariable routeReady;

        public RouteLoadTask(ConditionVariable routeReady) {
            this.routeReady = routeReady;
        }

        /**
         * Synchronized on the task object, so two threads running the same task cannot interleave
         * their writes to routeInfo.
         */
        public synchronized void run() {
            CurrentRouteTask currentRouteTask = null;
            try {
                SpokenGuidanceService service = (SpokenGuidanceService) CurrentRouteLoader.this.guidanceService;
                TaskContext taskContext;
                // the task context is read while holding the service lock; it is the session of
                // the engine that the registered client handed to the prompt handler
                synchronized (service) {
                    taskContext = service.handler.currentSettings.session;
                }
                currentRouteTask = taskContext.newTask(CurrentRouteTask.class);
            } catch (GeoCoderException e) {
                if (DebugFlags.enabled) {
                }
                // A failed task creation is treated like a missing task: routeInfo keeps its
                // previous value and the condition is still opened below.
                currentRouteTask = null;
            }
            if (currentRouteTask != null) {
                this.routeInfo = currentRouteTask.getRouteData();
                // The route data is copied out before the task is released, so routeInfo does not
                // depend on the released task.
                currentRouteTask.release();
            }
            // Opened only after routeInfo is assigned, so a thread returning from block() sees the
            // loaded route.
            this.routeReady.open();
        }
    }
}
