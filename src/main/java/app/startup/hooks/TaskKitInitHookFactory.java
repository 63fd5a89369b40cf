/*
 * Startup step that holds startup until the task kit is connected. The factory builds a
 * TaskKitInitHook on each call. The hook's constructor registers a ReadinessListener with the
 * feature toggles and wraps the report sink in a timeout reporter driven by a
 * TimedActionController. start arms that timer and posts TaskKitInitRunnable, which either
 * succeeds at once or starts the toggles, clears the kit and waits as its StateListener. onSuccess
 * cancels the timer, sets CONTINUE and removes both listeners.
 */
package app.startup.hooks;

import app.context.AppContext;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.timeout.TaskTimeoutReporter;
import app.timeout.controller.TimedActionController;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import app.util.DebugFlags;

public class TaskKitInitHookFactory extends BaseHook {

    /**
     * Create the TaskKitInitHookFactory.
     *
     * @param profileContext The application context.
     */
    public TaskKitInitHookFactory(AppContext profileContext) {
        super(profileContext);
    }

    @Override
    public Task getTask() {
        return new TaskKitInitHook(appContext);
    }

    public static class TaskKitInitHook extends BaseHook.HookBase implements TaskContext.StateListener,
            CancelableTask {
        public final TaskContext taskKit;
        public final FeatureToggles eventBus;
        public final TaskTimeoutReporter<CancelableTask> mapStateHolder;
        public final TimedActionController mapStateObservable;
        /**
         * Registered with the feature toggles in the constructor, before start runs, and removed
         * only in onSuccess.
         */
        public final FeatureToggles.Listener mapStateListener = new ReadinessListener(this);
        public boolean cancelled = false;

        public TaskKitInitHook(AppContext profileContext) {
            this.taskKit = profileContext.getTaskKit();
            this.eventBus = profileContext.getAnalytics();
            eventBus.addListener(mapStateListener);
            mapStateHolder = new TaskTimeoutReporter<>(profileContext.getSystemPort().getProfileStore()
                    .getReportSink());
            mapStateObservable = new TimedActionController(mapStateHolder);
        }

        public final class TaskKitInitRunnable implements Runnable {
            @Override
            public void run() {
                if (taskKit.isActive()) {
                    TaskKitInitHook.this.onSuccess();
                } else {
                    if (!cancelled) {
                        // The feature toggles start before the task kit connects, whose task
                        // providers read them; a cancelled hook starts nothing.
                        eventBus.start();
                    }
                    taskKit.clear();
                    taskKit.addListener(TaskKitInitHook.this);
                }
            }
        }

        @Override
        public void start() {
            if (mapStateObservable != null) {
                // The hook itself is scheduled as the timed action, and onSuccess cancels it. The
                // timeout therefore runs its full course only if onSuccess is never reached.
                mapStateObservable.schedule(this);
            }
            super.handler.post(new TaskKitInitRunnable());
        }

        @Override
        public void onSuccess() {
            if (mapStateObservable != null) {
                mapStateObservable.cancel(this);
            }
            setState(TaskAction.CONTINUE);
            taskKit.removeListener(this);
            eventBus.removeListener(mapStateListener);
        }

        @Override
        public void onMapState(TaskContext.MapState mapState) {
            if (DebugFlags.DEBUG_UI) {
                String message = "onTaskContextMapStateChange() mapState: " + mapState;
            }
            if (mapStateHolder != null) {
                // The latest map state here, and the latest error code in onFailure, are stored on
                // the timeout reporter created in the constructor.
                mapStateHolder.mapState = mapState;
            }
        }

        @Override
        public void onFailure(final Boolean active, final TaskContext.StateListener.ConnectionLostReason errorCode) {
            // A failure with an inactive kit throws, with the reason's ordinal in the message. A
            // failure while the kit is still active only records the reason and keeps waiting for
            // onSuccess.
            if (!active) {
                throw new IllegalStateException("TaskKit failed to initialize, error code: " + errorCode.ordinal());
            }

            if (mapStateHolder != null) {
                mapStateHolder.errorCode = errorCode;
            }
        }

        @Override
        public long getElapsedMillis() {
            return 20L;
        }

        @Override
        public String getName() {
            return "InitTaskKitFactory";
        }
    }
}
