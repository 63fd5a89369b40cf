/*
 * Relays each road-sign update from the position task to the owning CurrentPosition's registered
 * listeners. It builds one StatusNotifier per listener and hands each one to the owner's
 * notifyListener.
 */
package app.tasks;

import app.core.value.RoadSign;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public final class CurrentPositionForwarder implements CurrentPositionTask.PositionInfoListener {

    public final CurrentPosition owner;

    public CurrentPositionForwarder(CurrentPosition owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfo(RoadSign info) {
        CurrentPosition currentPosition = owner;
        // Queue a notification for each registered listener
        for (CurrentPositionTask.PositionInfoListener listener : currentPosition.statusChangeListeners) {
            // Each notifier gets the single listener, the update and the whole listener set, so
            // every queued notification still sees the owner's live set when it runs.
            currentPosition.notifyListener(new CurrentPosition.StatusNotifier(listener, info, currentPosition.statusChangeListeners));
        }
    }

}
