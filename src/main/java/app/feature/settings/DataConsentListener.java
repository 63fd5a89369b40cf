package app.feature.settings;

import app.display.MapView2;
import m0.a.h0.e.e.h;

/**
 * onReady maps to false and onError maps to true on the shared emitter.
 */
public final class DataConsentListener implements MapView2.ViewListener {
    public final m0.a.r emitter;

    public DataConsentListener(m0.a.r emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onReady() {
        ((h.a) emitter).n(Boolean.FALSE);
    }

    @Override
    public void onError() {
        ((h.a) emitter).n(Boolean.TRUE);
    }
}
