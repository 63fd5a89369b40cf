/*
 * Satellite listener that fans each satellite marker out to the owner's speedListeners. It gives
 * notifyListener one CurrentPosition.SpeedNotifier per listener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.marker.Marker2;

public final class CurrentPositionObserver implements CurrentPositionTask.SatelliteListener {

    public final CurrentPosition owner;

    public CurrentPositionObserver(final CurrentPosition client) {
        this.owner = client;
    }

    @Override
    public final void onSatelliteInfo(final Marker2 marker) {
        final CurrentPosition i = owner;
        // All notifiers share the same Marker2 and the same listener set.
        for (final CurrentPositionTask.SatelliteListener listener : i.speedListeners) {
            i.notifyListener(new CurrentPosition.SpeedNotifier(listener, marker, i.speedListeners));
        }
    }
}
