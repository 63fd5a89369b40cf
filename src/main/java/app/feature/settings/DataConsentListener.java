/*
 * View listener that pushes a Boolean into an Rx emitter: false when the view reports ready and
 * true when it reports an error.
 */
package app.feature.settings;

import app.display.MapView2;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class DataConsentListener implements MapView2.ViewListener {
    public final io.reactivex.ObservableEmitter emitter;

    public DataConsentListener(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onReady() {
        emitter.onNext(Boolean.FALSE);
    }

    @Override
    public void onError() {
        emitter.onNext(Boolean.TRUE);
    }
}
