package app.feature.settings;

import app.data.ValueConsumer;
import app.display.MapView2;
import m0.a.h0.e.e.h;

/**
 * Emits the map view's current active state at once, then forwards listener events until the
 * stream is cancelled.
 */
public final class DataConsentObserver implements ValueConsumer {
    public final m0.a.r emitter;

    @Override
    public final void accept(Object value) {
        MapView2 mapView2 = (MapView2) value;
        MapView2.ViewListener dataConsentListener = new DataConsentListener(emitter);
        Boolean active = mapView2.isActive();
        h.a createEmitter = (h.a) emitter;
        createEmitter.n(active);
        mapView2.addListener(dataConsentListener);
        // Removing the listener on cancel stops a disposed subscriber from leaving the listener
        // attached to the map view.
        createEmitter.g(() -> {
            mapView2.removeListener(dataConsentListener);
        });
    }

    public DataConsentObserver(m0.a.r emitter) {
        this.emitter = emitter;
    }
}
