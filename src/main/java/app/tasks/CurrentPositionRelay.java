/*
 * Relays position changes to every listener registered on a CurrentPosition task. Each listener
 * gets its own LocationNotifier, which carries the route status and the task's listener list and
 * is delivered through the task's notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteStatus;

public final class CurrentPositionRelay implements CurrentPositionTask.PositionChangeListener {
    public final CurrentPosition task;

    public CurrentPositionRelay(CurrentPosition task) {
        this.task = task;
    }

    @Override
    public final void onPositionChanged(RouteStatus status) {
        // One notifier is built per listener, so an empty listener list means the status is
        // dropped and nothing is delivered.
        for (CurrentPositionTask.PositionChangeListener positionListener : task.positionListeners) {
            task.notifyListener(new CurrentPosition.LocationNotifier(positionListener, status, task.positionListeners));
        }
    }
}
