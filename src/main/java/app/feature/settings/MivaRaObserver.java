/*
 * Consumer that reports a ViewStateListener's active state to the report sink, as the text true or
 * false, under the safety lock enabled event.
 */
package app.feature.settings;

import app.data.ValueConsumer;
import app.settings.ReportSink;
import app.ui.callbacks.ViewStateListener;

public final class MivaRaObserver implements ValueConsumer {
    public final ReportSink reportSink;

    @Override
    public final void accept(Object t) {
        this.reportSink.track("safety lock enabled", Boolean.toString(((ViewStateListener) t).isActive()));
    }

    public MivaRaObserver(ReportSink reportSink) {
        this.reportSink = reportSink;
    }
}
