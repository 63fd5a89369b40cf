/*
 * Fans each position update out from CurrentPosition to every registered PositionUpdateListener,
 * building one PositionNotifier per listener and handing it to the owner's notifyListener.
 */
package app.tasks;

import app.core.value.PositionSample;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public final class PositionStatusForwarder implements CurrentPositionTask.PositionUpdateListener {

    public final CurrentPosition owner;

    @Override
    public final void onPositionUpdated(PositionSample position) {
        for (CurrentPositionTask.PositionUpdateListener listener : this.owner.positionChangeListeners) {
            // The same PositionSample instance is given to every notifier, and each one also gets
            // the whole listener set.
            this.owner.notifyListener(new CurrentPosition.PositionNotifier(listener, position, this.owner.positionChangeListeners));
        }
    }

    public PositionStatusForwarder(CurrentPosition task) {
        this.owner = task;
    }
}
