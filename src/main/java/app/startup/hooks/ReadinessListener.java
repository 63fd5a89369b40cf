/*
 * Mirrors a feature-toggle status into the TaskKitInitHook. Its cancelled field becomes true when
 * the status is READY and false for any other status.
 */
package app.startup.hooks;

import app.features.FeatureToggles;

public final class ReadinessListener implements FeatureToggles.Listener {
    public final TaskKitInitHookFactory.TaskKitInitHook owner;

    public ReadinessListener(TaskKitInitHookFactory.TaskKitInitHook taskKitInitHook) {
        this.owner = taskKitInitHook;
    }

    @Override
    public final void onStatusChanged(FeatureToggles.Listener.Status newState) {
        this.owner.cancelled = newState == FeatureToggles.Listener.Status.READY;
    }
}
