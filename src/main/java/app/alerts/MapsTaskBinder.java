/*
 * Receives a TaskContext, takes its BrareMexTask and wires the owner controller into it. It adds a
 * route event listener and a MapsCallbackAdapter filter, and for each one adds a lambda that
 * removes it to owner.toastScheduler, alongside the task itself. Finally the task is stored in
 * owner.mapsSource.
 */
package app.alerts;

import app.core.TaskContext;
import app.data.ValueConsumer;
import app.data.Something;

import com.obsatro.navui.mapkit.BrareMexTask;

public final class MapsTaskBinder implements ValueConsumer {

    public final BrareMexController owner;

    public MapsTaskBinder(BrareMexController owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        BrareMexController owner = this.owner;
        TaskContext context = (TaskContext) value;
        BrareMexTask maps = context.getService(BrareMexTask.class);
        owner.toastScheduler.add(maps);
        BrareMexController.RouteEventListener listener = owner.new RouteEventListener(null);
        maps.addListener(listener);
        owner.toastScheduler.add(() -> maps.removeListener(listener));
        BrareMexTask.Filter filter = new MapsCallbackAdapter(owner);
        maps.addFilter(filter);
        owner.toastScheduler.add(() -> maps.removeFilter(filter));
        owner.mapsSource = new Something<>(maps);
    }
}
