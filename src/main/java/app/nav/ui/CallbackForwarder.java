/*
 * Adapts a map callback: the value it receives is cast to SigDefaultMap, which is then asked to
 * redraw the destination pin at the stored GeoPoint.
 */
package app.nav.ui;

import app.core.GeoPoint;
import app.data.ValueConsumer;
import app.map.defaultmap.SigDefaultMap;

public final class CallbackForwarder implements ValueConsumer {
    public final GeoPoint listener;

    public CallbackForwarder(GeoPoint listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object map) {
        ((SigDefaultMap) map).redrawDestinationPin(this.listener);
    }
}
