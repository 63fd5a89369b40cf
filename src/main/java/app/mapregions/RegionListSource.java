/*
 * Applies a list of region products as a batch each time a Single subscribes. The handler built
 * here starts the batch in its own constructor and later completes the Single. Disposing the
 * subscription runs a TaskRunnable over that handler, which releases its map management task.
 */
package app.mapregions;

import app.core.TaskContext;
import app.map.update.Product;

import java.util.List;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class RegionListSource implements SingleOnSubscribe {
    public final List<Product> regions;
    public final TaskContext taskKit;

    public RegionListSource(TaskContext taskKit, List<Product> regions) {
        this.taskKit = taskKit;
        this.regions = regions;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        TaskContext taskContext = this.taskKit;
        List<Product> list = this.regions;
        RegionQueryHandler handler = new RegionQueryHandler(taskContext, list, emitter);
        TaskRunnable release = new TaskRunnable(handler);
        emitter.setDisposable(io.reactivex.disposables.Disposables.fromRunnable(release));
    }
}
