/*
 * Turns a stream of messages into TextReports, gated by the boolean setting stored under key.
 * apply switches on each setting value: while true, every message is paired with a reporter from
 * reporterProvider; while false, nothing is emitted.
 */
package app.reporting;

import app.settings.PreferenceStore;
import app.settings.BooleanSettingOnSubscribe;
import app.settings.BooleanSettingReader;

public final class ReportTransformer<Upstream, Downstream> implements io.reactivex.ObservableTransformer<CharSequence, TextReport> {

    public final PreferenceStore settings;

    public final String key;

    public final ReporterProvider reporterProvider;

    public ReportTransformer(final PreferenceStore settings, final String key,
            final ReporterProvider reporterProvider) {
        this.settings = settings;
        this.key = key;
        this.reporterProvider = reporterProvider;
    }

    public io.reactivex.ObservableSource<TextReport> apply(io.reactivex.Observable<CharSequence> upstream) {
        // Emits the boolean setting stored under the key and follows its changes.
        final BooleanSettingReader lookup = new BooleanSettingReader<>(settings, key);
        final BooleanSettingOnSubscribe subscribe = new BooleanSettingOnSubscribe<>(settings, lookup, key, null);
        final io.reactivex.Observable source = new io.reactivex.internal.operators.observable.ObservableCreate<>(subscribe);

        // switchMap disposes the previous inner stream on each new setting value, so going from
        // true to false cancels the ReporterSource subscription and runs ReporterDisposable, and
        // each later true fetches a fresh reporter and subscribes to upstream again.
        return source.switchMap(new io.reactivex.functions.Function<Boolean, io.reactivex.ObservableSource<? extends TextReport>>() {
            @Override
            public io.reactivex.ObservableSource<? extends TextReport> apply(final Boolean integer) {
                final io.reactivex.Observable r;

                if (integer) {
                    final io.reactivex.Observable<TextReporter> reporter = new io.reactivex.internal.operators.observable.ObservableCreate<>(new ReporterSource<>(
                            reporterProvider));
                    final io.reactivex.Observable messages = upstream;
                    TextReportFactory factory = TextReportFactory.instance;

                    // ReporterSource emits its reporter as soon as it is subscribed, so
                    // combineLatest yields one TextReport for each upstream message from then on.
                    r = io.reactivex.Observable.combineLatest(reporter, messages, new BiFunctionAdapter(factory));

                } else {
                    // The empty stream completes at once, and upstream is not subscribed while the
                    // setting is false.
                    r = io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
                }
                return r;
            }
        });
    }
}
