/*
 * Source of the visibility Observable: each subscription first emits whether the app is not busy,
 * then registers a VisibilitySink for later changes and a ListenerCanceller that removes it on
 * dispose.
 */
package app.powersaving;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SubscribeAction implements ObservableOnSubscribe {
    public final PowerSavingController owner;

    public SubscribeAction(final PowerSavingController owner) {
        this.owner = owner;
    }

    @Override // m0.a.s
    public final void subscribe(final ObservableEmitter emitter) {
        VisibilitySink sink = new VisibilitySink(this.owner, emitter);

        // Notify initial state
        Boolean state = !this.owner.app.isBusy();
        emitter.onNext(state);

        // Subscribe to state changes
        this.owner.app.addListener(sink);
        // Without the canceller the sink would stay registered with the app after the subscription
        // is disposed.
        emitter.setCancellable(new ListenerCanceller(this.owner, sink));
    }
}
