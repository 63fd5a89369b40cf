/*
 * Observable source that, on each subscription, takes a reporter from the provider and emits it
 * once without completing. It attaches a ReporterDisposable, so disposing the subscription calls
 * that reporter's execute.
 */
package app.reporting;

public final class ReporterSource<T> implements io.reactivex.ObservableOnSubscribe<TextReporter> {

    public final ReporterProvider provider;

    public ReporterSource(final ReporterProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void subscribe(final io.reactivex.ObservableEmitter<TextReporter> emitter) {
        final TextReporter reporter = provider.getReporter();
        ((io.reactivex.ObservableEmitter) emitter).onNext(reporter);
        // Releases the reporter when the subscription is cancelled.
        ((io.reactivex.ObservableEmitter) emitter).setCancellable(new ReporterDisposable(reporter));
    }
}
