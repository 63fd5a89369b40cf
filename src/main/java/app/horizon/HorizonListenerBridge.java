/*
 * Receives horizon callbacks as a HorizonUpdateListener and pushes them into an RxJava
 * ObservableEmitter, and, as an Action, disposes the subscription fed by that emitter. Neither
 * field is set here: emitter must be assigned before any callback arrives, and disposable before
 * execute runs.
 */
package app.horizon;

import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.HorizonUpdateListener;
import com.obsatro.welnenix.vehiclehorizon.HorizonSegmentList;

import app.util.Action;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;

/** A bridge between the VCLAPI update listener and the RxJava part of this class. */
public final class HorizonListenerBridge implements HorizonUpdateListener, Action {
    public ObservableEmitter<HorizonSegmentList> emitter;
    public Disposable disposable;

    @Override public void onHorizonSegmentUpdate(HorizonSegmentList segments) {
        Intrinsics.checkNotNullParameter(segments, "segments");
        emitter.onNext(segments);
    }

    @Override public void onError() {
        final Exception exception = new Exception("NavCL vehicle horizon error");
        // tryOnError returns false when the downstream is already disposed or terminated; the
        // exception then goes to the global RxJava error handler rather than vanishing.
        final boolean errorDelivered = emitter.tryOnError(exception);
        if (!errorDelivered) {
            RxJavaPlugins.onError(exception);
        }
    }

    @Override public void execute() {
        disposable.dispose();
    }
}
