/*
 * Adapts a host's network observable into an RxJava source. Each subscription looks up the
 * observable, emits its current network model once and then leaves the stream open, because it
 * never calls onComplete. When the subscriber disposes, the observable is asked to refresh.
 */
package app.settings;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

public final class ConnectionStateSource<T> implements io.reactivex.ObservableOnSubscribe<Model<SystemNetworkObservable.NetworkAttribute>> {
    public final ModelProvider host;

    public ConnectionStateSource(ModelProvider host) {
        this.host = host;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Model<SystemNetworkObservable.NetworkAttribute>> emitter) {
        // Kotlin's null check rejects a null emitter before any lookup runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emitter, "emitter");
        final SystemNetworkObservable observable = this.host.getComponent(SystemNetworkObservable.class);
        final Model<SystemNetworkObservable.NetworkAttribute> model = observable.getModel();
        io.reactivex.ObservableEmitter rxEmitter = (io.reactivex.ObservableEmitter) emitter;
        rxEmitter.onNext(model);
        // The cancellable runs at disposal, not at emission, so refresh happens only after the one
        // value has been delivered.
        rxEmitter.setCancellable(new io.reactivex.functions.Cancellable() {
            @Override
            public final void cancel() {
                observable.refresh();
            }
        });
    }
}
