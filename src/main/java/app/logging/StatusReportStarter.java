/*
 * Called with a TaskContext by the MapStatusTracker that LogExportController starts. When
 * INFO_ENABLED is set, it zips a server-info Single, which defaults to "n/a", with the map
 * selection Single passed through StateTransformer. The resulting Pair goes to LogStatusReporter.
 * The subscription is added to the controller's disposables so it can be disposed later. Errors go
 * to RxJava's missing-error handler, which forwards them to RxJavaPlugins.onError.
 */
package app.logging;

import android.util.Pair;

import app.screen.NavUtils;
import app.core.TaskContext;
import app.core.StateTransformer;
import app.data.ValueConsumer;
import app.map.selection.MapSelectionObservable;
import app.util.DebugFlags;

public final class StatusReportStarter implements ValueConsumer {
    public final LogExportController controller;

    public StatusReportStarter(final LogExportController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void accept(final Object object) {
        final TaskContext taskContext = (TaskContext) object;
        if (DebugFlags.INFO_ENABLED) {
            // server info
            final io.reactivex.Single u = NavUtils.observeTaskKitOnce(taskContext).toSingle("n/a");
            // map providers
            final MapSelectionObservable mapSelection = new MapSelectionObservable<>(taskContext);
            final io.reactivex.Single h = new io.reactivex.internal.operators.single.SingleCreate<>(mapSelection).compose(StateTransformer.INSTANCE);
            final io.reactivex.disposables.Disposable disposable = io.reactivex.Single.zip(u, h, Pair::new).subscribe(new LogStatusReporter(this.controller), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            // Every call adds a new subscription; LogStatusReporter's logged flag keeps repeated
            // results from being reported again.
            this.controller.disposables.add(disposable);
        }
    }

}
