/*
 * Turns timeout callbacks for named tasks into HookTimeoutException reports sent to the sink. One
 * report goes out when the timeout fires, and another goes out if the task finishes afterwards.
 * Elapsed time is given in whole seconds.
 */
package app.timeout;

import app.util.DebugFlags;
import app.settings.ReportSink;
import d.a.a.task.state.Task;

import java.util.concurrent.TimeUnit;

/**
 * {@link TimeoutListener} subscriber that reports timed out {@link Task}s to the error reporter sink.
 */
public class HookTimeoutReporter<T extends Task> implements TimeoutListener<T> {

    public final ReportSink errorReporter;

    public HookTimeoutReporter(ReportSink errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void onTimeout(T object) {
        if (DebugFlags.DEBUG_UI) {
            object.getName();
        }
        // Message format is "Hook: <name> timeout".
        errorReporter.reportException(new HookTimeoutException("Hook: " + object.getName() + " timeout"));
    }

    @Override
    public void onFinished(T object, Long elapsedMillis) {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("after ").append(toSeconds(elapsedMillis)).append(" seconds, object finished: ").
                    append(object.getName()).toString();
        }
        // For example, 2500 ms reads as "Hook: <name> finished 2 after timeout". A null elapsed
        // value prints "null".
        errorReporter.reportException(new HookTimeoutException("Hook: " + object.getName() + " finished " +
                toSeconds(elapsedMillis) + " after timeout"));
    }

    public final Long toSeconds(Long elapsedMillis) {
        // Truncates toward zero, so 2999 ms becomes 2. A null value passes through as null instead
        // of being unboxed.
        return elapsedMillis != null ? TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) : null;
    }
}
