/*
 * Turns provider callbacks into an Observable of engine-type sets: each subscriber gets its own
 * listener, then the current set at once, then each later change.
 */
package app.poi.category;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class EngineTypeObservable implements ObservableOnSubscribe {
    public final VehicleEngineTypeProvider provider;

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        final EngineTypeSource.EngineTypesListener listener = new EmitterListener(emitter);
        // The listener is registered before the current value is read, so a change that arrives
        // between the two steps is still delivered.
        provider.addListener(listener);
        // Mimic Rx semantics: emit the last known value on subscription, emit changes afterwards.
        listener.onEngineTypes(provider.getEngineTypes());
        final Cancellable cancellable = new Cancellable() {
            @Override
            public final void cancel() {
                EngineTypeObservable.this.provider.removeListener(listener);
            }
        };
        // Disposing the subscription removes the listener from the provider.
        emitter.setCancellable(cancellable);
    }

    public EngineTypeObservable(final VehicleEngineTypeProvider provider) {
        this.provider = provider;
    }
}
