package app.reporting;

import app.settings.PreferenceStore;
import app.settings.SettingLookup;
import app.settings.SettingObservable;

/**
 * Turns a stream of messages into reports, only while the boolean setting under the key is on.
 */
public final class ReportTransformer<Upstream, Downstream> implements m0.a.u<CharSequence, TextReport> {

    public final PreferenceStore settings;

    public final String key;

    public final ReporterProvider reporterProvider;

    public ReportTransformer(final PreferenceStore settings, final String key,
            final ReporterProvider reporterProvider) {
        this.settings = settings;
        this.key = key;
        this.reporterProvider = reporterProvider;
    }

    public m0.a.t<TextReport> a(m0.a.q<CharSequence> upstream) {
        // Emits the boolean setting stored under the key and follows its changes.
        final SettingLookup lookup = new SettingLookup<>(settings, key);
        final SettingObservable subscribe = new SettingObservable<>(settings, lookup, key, null);
        final m0.a.q source = new m0.a.h0.e.e.h<>(subscribe);

        // Each setting change switches to a new inner stream, cancelling the previous one and
        // releasing its reporter.
        return source.I(new m0.a.g0.g<Boolean, m0.a.t<? extends TextReport>>() {
            @Override
            public m0.a.t<? extends TextReport> h(final Boolean integer) {
                final m0.a.q r;

                // When enabled, each message is combined with a reporter fetched for this
                // subscription.
                if (integer) {
                    final m0.a.q<TextReporter> reporter = new m0.a.h0.e.e.h<>(new ReporterSource<>(
                            reporterProvider));
                    final m0.a.q messages = upstream;
                    TextReportFactory factory = TextReportFactory.instance;

                    r = m0.a.q.f(reporter, messages, new BiFunctionAdapter(factory));

                } else {
                    // When disabled, an empty stream is used, so messages are dropped until the
                    // setting turns back on.
                    r = m0.a.h0.e.e.q.a;
                }
                return r;
            }
        });
    }
}
