/*
 * Runs every teardown step collected in the session's pendingCallbacks. The value must be a
 * TaskContext, or the cast throws ClassCastException; beyond that cast the value is not used.
 */
package app.voice;

import app.core.TaskContext;
import app.data.ValueConsumer;

public final class TaskCloseListener implements ValueConsumer {
    public final TrafficAlertPrompt session;

    public TaskCloseListener(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void accept(final Object value) {
        final TrafficAlertPrompt self = session;
        final TaskContext context = (TaskContext) value;
        self.pendingCallbacks.execute();
    }
}
