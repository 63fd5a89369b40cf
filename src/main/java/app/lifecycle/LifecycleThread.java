/*
 * Background thread that runs tasks one after another, passing itself to each task as its
 * observer. A task reports its next action through setHookState. The thread waits on a condition
 * while the action is BLOCK, and TERMINATE ends the run early. Cancelable tasks are watched by a
 * timeout controller while they run, and the final COMPLETED or TERMINATED status is handed to the
 * listener on the main thread.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.settings.ReportSink;
import app.timeout.HookTimeoutReporter;
import app.timeout.controller.TimedActionController;
import app.util.DebugFlags;

import d.a.a.task.state.Cancelable;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import d.a.a.task.state.TaskObserver;
import d.a.a.task.state.TaskStatus;
import d.a.a.task.state.TaskStatusListener;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LifecycleThread extends Thread implements Cancelable, TaskObserver {

    public final Condition hookChanged;
    public final Lock lock;

    /**
     * Written under the lock by setHookState and read by the run loop after each wake-up.
     */
    public volatile TaskAction hookState;
    public final ReportSink logger;

    public List<Task> hooks;
    public TaskStatusListener listener;
    public boolean started = false;
    public String currentHookName = "";
    public final Handler mainHandler;

    public LifecycleThread(final ReportSink logger) {
        this.logger = logger;
        this.setName("MLC");
        this.lock = new ReentrantLock();
        this.hookChanged = lock.newCondition();
        // The Handler is bound to the main looper, so CompletionNotifier always runs on the main
        // thread, whichever thread ran the tasks.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setHookState(final TaskAction action) {
        try {
            lock.lock();
            this.hookState = action;
            if (DebugFlags.DEBUG_UI) {
                final String message = "Hook " + currentHookName + " callback new state: " + action;
            }
            hookChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void cancel() {
        try {
            lock.lock();
            // Cancelling does not set hookState; the run loop leaves its wait only when a task
            // reports an action other than BLOCK.
            if (hooks != null) {
                for (final Task hook : hooks) {
                    hook.cancel();
                }
            }
            hookChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void run() {
        final HookTimeoutReporter<CancelableTask> reporter = new HookTimeoutReporter<>(logger);
        final TimedActionController controller = new TimedActionController(reporter);
        TaskStatus status;
        try {
            // The lock is held for the whole run and released only inside await. A task that calls
            // setHookState synchronously from start runs on this thread and reenters the lock.
            lock.lock();
            for (final Task com : hooks) {
                hookState = com.getAction();
                currentHookName = com.getName();
                final boolean debugUi = DebugFlags.DEBUG_UI;
                logger.setUserProperty("Running hook=" + currentHookName);
                if (com instanceof CancelableTask) {
                    controller.schedule((CancelableTask) com);
                }
                com.start(this);
                // wait until the hook leaves the blocking state
                while (hookState == TaskAction.BLOCK) {
                    // The loop rechecks the state after every signal, so wake-ups that leave it
                    // BLOCK, such as one from cancel, keep the thread waiting.
                    hookChanged.await();
                }
                if (com instanceof CancelableTask) {
                    controller.cancel((CancelableTask) com);
                }
                // TERMINATE skips the remaining tasks and leaves through the InterruptedException
                // path, which sets the status to TERMINATED.
                if (hookState == TaskAction.TERMINATE) {
                    interrupt();
                    throw new InterruptedException();
                }
            }
            status = TaskStatus.COMPLETED;
        } catch (final InterruptedException e) {
            final boolean debugUi = DebugFlags.DEBUG_UI;
            status = TaskStatus.TERMINATED;

        } finally {
            lock.unlock();
            controller.shutdown();
        }
        final CompletionNotifier listener = new CompletionNotifier(status);
        mainHandler.post(listener);
    }

    public class CompletionNotifier implements Runnable {

        public TaskStatus result;

        public CompletionNotifier(final TaskStatus status) {
            this.result = status;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onStatusChanged(result);
            }
        }
    }
}
