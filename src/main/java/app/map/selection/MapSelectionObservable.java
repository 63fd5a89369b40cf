package app.map.selection;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.GeoCoderException;
import app.core.MscContext;
import app.core.TaskContext;

import m0.a.a0;
import m0.a.y;

import o0.v.c.k;

/**
 * Exposes {@link MapSelectionTask.SelectionListener} updates as an {@link a0}
 * emitting the list of {@link MapSelectionItem}s.
 */
public final class MapSelectionObservable<T> implements a0 {

    public final TaskContext taskKit;

    @Override
    public final void a(y emitter) {
        // Fails fast when the emitter is null.
        k.e(emitter, "emitter");
        // The listener is built before the disposed check so it exists for registration once the
        // check passes.
        MapSelectionListener listener = new MapSelectionListener(emitter);
        // If the subscriber has already gone, no task is created and nothing needs releasing.
        if (emitter.h0()) { return; }

        try {
            MscContext newTask = taskKit.newTask(MapSelectionTask.class);
            k.d(newTask, "taskKit.newTask(MapSelectionTask::class.java)");
            MapSelectionTask task = (MapSelectionTask) newTask;
            task.addSelectionListener(listener);
            // Releasing the task is tied to the emitter so it happens when the subscription ends.
            emitter.s0(new MapSelectionCanceller(task));
        } catch (GeoCoderException ex) {
            // A failed task creation is reported as an error to the subscriber instead of being
            // thrown.
            emitter.g(ex);
        }
    }

    public MapSelectionObservable(TaskContext taskKit) {
        this.taskKit = taskKit;
    }

}
