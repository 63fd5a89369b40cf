/*
 * Turns a MapSelectionTask into a Single of map items. Each subscription creates a task, attaches
 * a MapSelectionListener that succeeds with the list, and ties release of the task to the end of
 * the subscription. A GeoCoderException thrown while creating the task or adding the listener
 * becomes the Single's error.
 */
package app.map.selection;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.GeoCoderException;
import app.core.MscContext;
import app.core.TaskContext;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes {@link MapSelectionTask.SelectionListener} updates as an {@link a0}
 * emitting the list of {@link MapSelectionItem}s.
 */
public final class MapSelectionObservable<T> implements SingleOnSubscribe {

    public final TaskContext taskKit;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        MapSelectionListener listener = new MapSelectionListener(emitter);
        // Nothing is created when the subscriber has already disposed.
        if (emitter.isDisposed()) { return; }

        try {
            MscContext newTask = taskKit.newTask(MapSelectionTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "taskKit.newTask(MapSelectionTask::class.java)");
            MapSelectionTask task = (MapSelectionTask) newTask;
            task.addSelectionListener(listener);
            // Once the Single succeeds, fails or is disposed, this cancellable releases the task.
            emitter.setCancellable(new MapSelectionCanceller(task));
        } catch (GeoCoderException ex) {
            emitter.onError(ex);
        }
    }

    public MapSelectionObservable(TaskContext taskKit) {
        this.taskKit = taskKit;
    }

}
