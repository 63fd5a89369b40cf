package app.powersaving;

import m0.a.r;
import m0.a.s;

public final class SubscribeAction implements s {
    public final PowerSavingController owner;

    public SubscribeAction(final PowerSavingController owner) {
        this.owner = owner;
    }

    @Override // m0.a.s
    public final void a(final r emitter) {
        // The sink forwards later start and stop events; the emitter first gets the current state
        // so subscribers never wait for a change.
        VisibilitySink sink = new VisibilitySink(this.owner, emitter);

        // Notify initial state
        Boolean state = !this.owner.app.isBusy();
        ((m0.a.h0.e.e.h.a) emitter).n(state);

        // Subscribe to state changes
        this.owner.app.addListener(sink);
        ((m0.a.h0.e.e.h.a) emitter).g(new ListenerCanceller(this.owner, sink));
    }
}
