/*
 * Fans one source-change event out from CurrentPosition to every listener in its changeListeners,
 * wrapping each in its own ChangeNotifier that the owner's notifyListener dispatches.
 */
package app.tasks;

import app.core.value.RouteRange;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public final class PositionChangeForwarder implements CurrentPositionTask.SourceChangeListener {

    public final CurrentPosition owner;

    @Override
    public final void onSourceChanged(RouteRange routeRange, boolean flag) {
        for (CurrentPositionTask.SourceChangeListener listener : this.owner.changeListeners) {
            // Every notifier carries the same range and flag; only the target listener differs.
            this.owner.notifyListener(new CurrentPosition.ChangeNotifier(listener, routeRange, flag, this.owner.changeListeners));
        }
    }

    public PositionChangeForwarder(CurrentPosition task) {
        this.owner = task;
    }
}
