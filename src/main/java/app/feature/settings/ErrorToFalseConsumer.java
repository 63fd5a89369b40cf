package app.feature.settings;

import app.data.ValueConsumer;
import m0.a.h0.e.e.h;

/**
 * Turns a failed component lookup into a false emission, so subscribers see false rather than an
 * error.
 */
public final class ErrorToFalseConsumer implements ValueConsumer {
    public final m0.a.r emitter;

    @Override
    public final void accept(Object ex) {
        Throwable ex2 = (Throwable) ex;
        ((h.a) emitter).n(Boolean.FALSE);
    }

    public ErrorToFalseConsumer(m0.a.r emitter) {
        this.emitter = emitter;
    }
}
