package app.startup.hooks;

/**
 * Sets the owner's cancelled flag to match whether the new state is READY.
 */
public final class ReadinessListener implements Listener {
    public final TaskKitInitHookFactory.TaskKitInitHook owner;

    public ReadinessListener(TaskKitInitHookFactory.TaskKitInitHook taskKitInitHook) {
        this.owner = taskKitInitHook;
    }

    @Override
    public final void onStateChanged(Listener.State newState) {
        // Any state other than READY clears the flag again.
        this.owner.cancelled = newState == Listener.State.READY;
    }
}
