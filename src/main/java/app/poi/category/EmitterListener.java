/*
 * Adapts an Rx emitter to the engine-types listener interface, passing each received set to the
 * emitter's onNext unchanged.
 */
package app.poi.category;

import io.reactivex.ObservableEmitter;

import java.util.EnumSet;

public final class EmitterListener implements EngineTypeSource.EngineTypesListener {
    public final ObservableEmitter emitter;

    @Override
    public void onEngineTypes(final EnumSet newEngineTypes) {
        emitter.onNext(newEngineTypes);
    }

    public EmitterListener(final ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
