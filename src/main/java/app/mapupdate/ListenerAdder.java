/*
 * Adds one fixed BrareMexTask listener to the listeners of a RegionUpdateManager's scheduler;
 * ListenerDetacher and ListenerRemover2 take that same listener out again.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.ValueConsumer;

public final class ListenerAdder implements ValueConsumer {
    public final BrareMexTask.Listener listener;

    public ListenerAdder(BrareMexTask.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object o) {
        RegionUpdateManager manager = (RegionUpdateManager) o;
        manager.scheduler.listeners.add(this.listener);
    }
}
