package app.core;

public final class CancelAction implements TaskContext.Cancelable {
    public static final CancelAction INSTANCE = new CancelAction();

    @Override
    public final void cancel() {
        // Only reads the context's priority constant; there is nothing to cancel.
        int priority = TaskContext.INITIAL_PRIORITY;
    }
}
