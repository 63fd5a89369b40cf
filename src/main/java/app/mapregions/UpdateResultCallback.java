/*
 * Forwards updater results to an Observable. Each value is emitted, COMPLETED also completes the
 * stream, and a failure becomes onError.
 */
package app.mapregions;

import app.data.Result2;

public final class UpdateResultCallback implements RegionsUpdater.UpdateCallback {
    public final io.reactivex.ObservableEmitter emitter;

    public final void onResult(Result2 result) {
        io.reactivex.ObservableEmitter emitter = this.emitter;
        if (result.isPresent()) {
            Object state = result.get();
            io.reactivex.ObservableEmitter createEmitter = emitter;
            createEmitter.onNext(state);
            // Example: STARTED gives onNext only, while COMPLETED gives onNext and then
            // onComplete, which ends the stream.
            if (result.get() == RegionsUpdater.UpdateState.COMPLETED) {
                createEmitter.onComplete();
                return;
            }
            return;
        }
        emitter.onError(result.getError());
    }

    public UpdateResultCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
