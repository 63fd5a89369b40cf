/*
 * Runs once a MapView2 becomes available. It emits the view's current active state, then registers
 * a DataConsentListener so that later ready and error events follow on the same emitter.
 */
package app.feature.settings;

import app.data.ValueConsumer;
import app.display.MapView2;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class DataConsentObserver implements ValueConsumer {
    public final io.reactivex.ObservableEmitter emitter;

    @Override
    public final void accept(Object value) {
        MapView2 mapView2 = (MapView2) value;
        MapView2.ViewListener dataConsentListener = new DataConsentListener(emitter);
        Boolean active = mapView2.isActive();
        io.reactivex.ObservableEmitter createEmitter = emitter;
        createEmitter.onNext(active);
        mapView2.addListener(dataConsentListener);
        // Disposing the subscriber removes the listener, so the view stops pushing values into an
        // emitter nobody reads.
        createEmitter.setCancellable(() -> {
            mapView2.removeListener(dataConsentListener);
        });
    }

    public DataConsentObserver(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
