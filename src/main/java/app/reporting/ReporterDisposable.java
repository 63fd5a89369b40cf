/*
 * Cancellable set on a ReporterSource emitter, so cancelling that subscription calls execute on
 * the reporter that was emitted.
 */
package app.reporting;

public final class ReporterDisposable implements io.reactivex.functions.Cancellable {

    public final TextReporter reporter;

    public ReporterDisposable(final TextReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void cancel() {
        reporter.execute();
    }
}
