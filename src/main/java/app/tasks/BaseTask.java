package app.tasks;

import app.core.BaseController2;
import app.core.TaskContext;

/**
 * Sub-class for all TaskKit API implementations.
 */
public abstract class BaseTask extends BaseController2 {

    public BaseTask(final TaskContext context) {
        super(context);
    }

    /** Runs all registered callbacks and clears them. */
    @Override
    public void execute() {
        if (!callbacks.isEmpty()) {
            for (final Callback2 customs : callbacks) {
                customs.run3();
            }
        }
        callbacks.clear();
    }

    public abstract void onStart();

}
