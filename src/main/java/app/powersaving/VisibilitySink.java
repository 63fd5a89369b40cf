package app.powersaving;

import app.context.AppContext;
import m0.a.r;

public class VisibilitySink implements AppContext.AppContextListener {
    public final r emitter;

    public VisibilitySink(final PowerSavingController owner, final r emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onStarted() {
        r emitter = this.emitter;
        ((m0.a.h0.e.e.h.a) emitter).n(Boolean.FALSE);
    }

    @Override
    public void onStopped() {
        r emitter = this.emitter;
        ((m0.a.h0.e.e.h.a) emitter).n(Boolean.TRUE);
    }
}
