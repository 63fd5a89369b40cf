/*
 * Relays each position source change to every handler in the owning position's statusListeners set
 * as one queued StatusChangeNotifier.
 */
package app.tasks;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public final class SourceHandler implements CurrentPositionTask.PositionSourceHandler {
    public final CurrentPosition owner;

    public SourceHandler(CurrentPosition currentPosition) {
        this.owner = currentPosition;
    }

    @Override
    public final void setSource(CurrentPositionTask.PositionSourceHandler.PositionSource source) {
        CurrentPosition position = this.owner;
        for (CurrentPositionTask.PositionSourceHandler handler : position.statusListeners) {
            // The notifier is an inner class of CurrentPosition, hence position.new, and all
            // notifiers share the same source value.
            position.notifyListener(position.new StatusChangeNotifier(handler, source, position.statusListeners));
        }
    }
}
