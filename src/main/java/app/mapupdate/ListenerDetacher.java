/*
 * Removes one fixed BrareMexTask listener from a RegionUpdateManager's scheduler listeners,
 * reversing ListenerAdder. Its body is the same as ListenerRemover2's.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.ValueConsumer;

public final class ListenerDetacher implements ValueConsumer {
    public final BrareMexTask.Listener listener;

    public ListenerDetacher(BrareMexTask.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object o) {
        RegionUpdateManager manager = (RegionUpdateManager) o;
        manager.scheduler.listeners.remove(this.listener);
    }
}
