/*
 * Runnable holding a CloseAwareBase; GeocodeOnSubscribe wraps it in the Disposable it gives each
 * emitter.
 */
package app.geotag;

import app.context.events.bus.EventBusHolder;

public final class UnregisterTask implements Runnable {
    public final CloseAwareBase subscriber;

    public UnregisterTask(CloseAwareBase subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        CloseAwareBase subscriber = this.subscriber;
        ((EventBusHolder) null).bus.unregister(subscriber);
    }
}
