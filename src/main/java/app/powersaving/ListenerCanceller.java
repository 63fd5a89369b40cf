/*
 * Unregisters one AppContext listener from the controller's app when the emitter is cancelled, so
 * disposing the visibility subscription also stops its callbacks.
 */
package app.powersaving;

import app.context.AppContext;

public final class ListenerCanceller implements io.reactivex.functions.Cancellable {
    public final AppContext.AppContextListener listener;
    public final PowerSavingController owner;

    public ListenerCanceller(final PowerSavingController owner, final AppContext.AppContextListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override // m0.a.g0.e
    public final void cancel() {
        AppContext.AppContextListener listener = this.listener;
        this.owner.app.removeListener(listener);
    }
}
