/*
 * Reports only timeouts of cancelable tasks. The message is built from the map state and error
 * code fields, which are assigned from outside, and it leaves out the task's name. A task
 * finishing after its timeout produces no report.
 */
package app.timeout;

import app.util.DebugFlags;
import app.core.TaskContext;
import app.settings.ReportSink;
import d.a.a.task.state.CancelableTask;

/**
 * {@link TimeoutListener} subscriber that reports timed out {@link CancelableTask}s to the error reporter sink.
 */
public final class TaskTimeoutReporter<T extends CancelableTask> implements TimeoutListener<T> {

    public final ReportSink errorReporter;

    /**
     * Holds no value until assigned, and is then printed as "null".
     */
    public TaskContext.MapState mapState;

    /**
     * Same as mapState: appended as "null" until assigned.
     */
    public TaskContext.StateListener.ConnectionLostReason errorCode;

    public TaskTimeoutReporter(ReportSink errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void onTimeout(T object) {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("reporting timeout for ").
                    append(object.getName()).
                    append(", MapState:").append(this.mapState).
                    append(", ErrorCode:").append(this.errorCode).toString();
        }
        // For example, MapState X and no error code yields "TaskKit Timeout, MapState:X,
        // ErrorCode:null".
        errorReporter.reportException(new HookTimeoutException(
                new StringBuilder("TaskKit Timeout, MapState:").
                        append(mapState).
                        append(", ErrorCode:").append(errorCode).toString()
        ));
    }

    @Override
    public void onFinished(T obj, Long elapsedMillis) {
        // Finishing after a timeout is not reported.
    }
}
