package app.maps.ui;

import app.text.ControlHelpersKt;
import app.text.LifecycleListener;

/**
 * Lifecycle listener that finishes an already completed update on enter and marks that the
 * update should be finished once it completes.
 */
public class UpdateTaskListener implements LifecycleListener {

    public final MapUpdateListener task;

    public UpdateTaskListener(MapUpdateListener task) {
        this.task = task;
    }

    /**
     * If the update completed before this listener entered, it is finished at once. Otherwise the
     * flag lets onResult finish it when the result arrives.
     */
    @Override
    public void onEnter() {
        if (task.completed) {
            task.finishUpdate();
        }
        // This is set even when the update was finished just above, so a later successful result
        // finishes it again.
        task.restartRequested = true;
    }

    @Override
    public void onExit() { ControlHelpersKt.onDetach(this); }

    @Override
    public void onReset() { ControlHelpersKt.onRecycle(this); }
}
