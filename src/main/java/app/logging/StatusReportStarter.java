package app.logging;

import android.util.Pair;

import app.screen.NavUtils;
import app.core.TaskContext;
import app.core.StateTransformer;
import app.data.ValueConsumer;
import app.map.selection.MapSelectionObservable;
import app.util.DebugFlags;

/**
 * When info logging is on, gathers server info and map selections and hands them to
 * LogStatusReporter.
 */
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
            final m0.a.x u = NavUtils.observeTaskKitOnce(taskContext).u("n/a");
            // map providers
            final MapSelectionObservable mapSelection = new MapSelectionObservable<>(taskContext);
            final m0.a.x h = new m0.a.h0.e.f.b<>(mapSelection).h(StateTransformer.INSTANCE);
            final m0.a.e0.b disposable = m0.a.x.x(u, h, Pair::new).t(new LogStatusReporter(this.controller), m0.a.h0.b.a.e);
            // The subscription is kept so the controller can dispose of it along with its other
            // subscriptions.
            this.controller.disposables.b(disposable);
        }
    }

}
