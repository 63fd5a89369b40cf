package app.mapregions;

import app.data.Result;

/**
 * Emits STARTED and COMPLETED states, and completes the stream only after COMPLETED.
 */
public final class UpdateResultCallback implements RegionsUpdater.UpdateCallback {
    public final m0.a.r emitter;

    public final void onResult(Result result) {
        m0.a.r emitter = this.emitter;
        if (result.isSuccess()) {
            Object state = result.getValue();
            m0.a.h0.e.e.h.a createEmitter = (m0.a.h0.e.e.h.a) emitter;
            createEmitter.n(state);
            // Any state other than COMPLETED leaves the stream open for later states.
            if (result.getValue() == RegionsUpdater.UpdateState.COMPLETED) {
                createEmitter.d();
                return;
            }
            return;
        }
        ((m0.a.h0.e.e.h.a) emitter).e(result.getError());
    }

    public UpdateResultCallback(m0.a.r emitter) {
        this.emitter = emitter;
    }
}
