/*
 * ObservableOnSubscribe that creates a CloseAwareSubscriber for each emitter and gives the emitter
 * a Disposable that runs UnregisterTask with that subscriber when the subscription is disposed.
 */
package app.geotag;

import app.context.events.bus.EventBusHolder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class GeocodeOnSubscribe implements ObservableOnSubscribe {
    public static final GeocodeOnSubscribe INSTANCE = new GeocodeOnSubscribe();

    // Forwards app-close events to the emitter until the subscription is disposed.
    @SuppressWarnings("unchecked")
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        final CloseAwareSubscriber subscriber = new CloseAwareSubscriber(emitter);
        UnregisterTask unregisterTask = new UnregisterTask(subscriber);
        io.reactivex.disposables.Disposable disposable = io.reactivex.disposables.Disposables.fromRunnable(unregisterTask);
        emitter.setDisposable(disposable);
        ((EventBusHolder) null).bus.register(subscriber);
    }
}
