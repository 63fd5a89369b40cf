/*
 * Forwards app context callbacks to the emitter as booleans: onStarted emits false and onStopped
 * emits true.
 */
package app.powersaving;

import app.context.AppContext;
import io.reactivex.ObservableEmitter;

public class VisibilitySink implements AppContext.AppContextListener {
    public final ObservableEmitter emitter;

    public VisibilitySink(final PowerSavingController owner, final ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onStarted() {
        ObservableEmitter emitter = this.emitter;
        emitter.onNext(Boolean.FALSE);
    }

    @Override
    public void onStopped() {
        ObservableEmitter emitter = this.emitter;
        emitter.onNext(Boolean.TRUE);
    }
}
