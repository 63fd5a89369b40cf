package app.reporting;

/**
 * Emits one reporter from the provider per subscription.
 */
public final class ReporterSource<T> implements m0.a.s<TextReporter> {

    public final ReporterProvider provider;

    public ReporterSource(final ReporterProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void a(final m0.a.r<TextReporter> emitter) {
        // A new reporter is fetched for every subscriber, so each subscription owns and releases
        // its own.
        final TextReporter reporter = provider.getReporter();
        ((m0.a.h0.e.e.h.a) emitter).n(reporter);
        // Releases the reporter when the subscription is cancelled.
        ((m0.a.h0.e.e.h.a) emitter).g(new ReporterDisposable(reporter));
    }
}
