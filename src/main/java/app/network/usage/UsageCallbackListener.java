/*
 * Transfer progress listener that turns each onProgress call into a Unit item on an RxJava emitter
 * and drops the byte count and URL. NetworkUsageObservable creates one for each subscriber.
 */
package app.network.usage;

import java.net.URL;

import app.transfer.TransferListeners;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;

public final class UsageCallbackListener implements TransferListeners.ProgressListener {
    public final ObservableEmitter emitter;

    @Override
    public final void onProgress(long bytes, URL url) {
        ObservableEmitter emitter = this.emitter;
        Unit unit = Unit.INSTANCE;

        emitter.onNext(unit);
    }

    public UsageCallbackListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
