/*
 * Snapshot listener that forwards each location snapshot from the current-position task to every
 * listener in its owner's headingListeners set. It wraps each delivery in a
 * CurrentPosition.TimeZoneNotifier and hands that to the owner's notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;
import app.util.DebugFlags;

public final class CurrentPositionListener implements CurrentPositionTask.SnapshotListener {

    public final CurrentPosition owner;

    public CurrentPositionListener(final CurrentPosition owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationReady(final TripStatus info) {
        final CurrentPosition i = owner;
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("notifyCurrentCountryListeners: ").append(i.headingListeners).toString();
        }
        // Every listener receives the same TripStatus object, and each notifier also holds the
        // whole headingListeners set.
        for (final CurrentPositionTask.SnapshotListener listener : i.headingListeners) {
            i.notifyListener(new CurrentPosition.TimeZoneNotifier(listener, info, i.headingListeners));
        }
    }
}
