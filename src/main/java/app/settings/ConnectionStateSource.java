package app.settings;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

/**
 * Emits the network model from the host's SystemNetworkObservable to a subscriber.
 */
public final class ConnectionStateSource<T> implements m0.a.s<Model<SystemNetworkObservable.NetworkAttribute>> {
    public final ModelProvider host;

    public ConnectionStateSource(ModelProvider host) {
        this.host = host;
    }

    @Override
    public final void a(m0.a.r<Model<SystemNetworkObservable.NetworkAttribute>> emitter) {
        o0.v.c.k.e(emitter, "emitter");
        // Looked up on each subscription, not once in the constructor.
        final SystemNetworkObservable observable = this.host.getComponent(SystemNetworkObservable.class);
        final Model<SystemNetworkObservable.NetworkAttribute> model = observable.getModel();
        m0.a.h0.e.e.h.a rxEmitter = (m0.a.h0.e.e.h.a) emitter;
        // The current model is emitted first.
        rxEmitter.n(model);
        // Registered after the emit. When the subscription is cancelled, the observable is
        // refreshed.
        rxEmitter.g(new m0.a.g0.e() {
            @Override
            public final void cancel() {
                observable.refresh();
            }
        });
    }
}
