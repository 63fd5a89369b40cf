package app.alerts;

import app.core.TaskContext;
import app.data.ValueConsumer;

/**
 * Task kit consumer that has no effect when called.
 */
public final class SettingsCallback implements ValueConsumer<TaskContext> {

    public final TrafficFlowObserver settingsHandler;

    public SettingsCallback(TrafficFlowObserver settingsHandler) {
        super();
        this.settingsHandler = settingsHandler;
    }

    @Override   // app.data.ValueConsumer
    public final void accept(TaskContext taskKit) {
        // Nothing to do when the task kit becomes available
    }

}
