/*
 * Observable source that emits Unit whenever a content transfer reports progress. Each
 * subscription adds its own UsageCallbackListener to the ContentRequestManager's listener list.
 * The registry's single ContentUpdateNotifier is attached to the download manager when the first
 * subscriber arrives and detached once the list becomes empty. Both subscribe and cancel call
 * NavUtils.checkMainThread before touching this shared registry state.
 */
package app.network.usage;

import app.content.ContentRequestManager;
import app.content.ContentUpdateNotifier;
import app.install.task.ProgressListener;
import app.core.model.VoiceService;
import app.transfer.TransferListeners;
import app.screen.NavUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import kotlin.Unit;

public final class NetworkUsageObservable<T> implements ObservableOnSubscribe<Unit> {
    public final VoiceService voiceService;

    @Override
    public final void subscribe(ObservableEmitter<Unit> emitter) {
        TransferListeners.ProgressListener progressListener = new UsageCallbackListener(emitter);
        ContentRequestManager registry = (ContentRequestManager) this.voiceService.getTransferListeners();
        NavUtils.checkMainThread();
        // The shared progress observer is attached with the first listener
        if (registry.observer == null) {
            // Only one notifier serves all subscribers, which is why attachment depends on
            // registry.observer being null.
            ContentUpdateNotifier observer = new ContentUpdateNotifier(registry);
            registry.observer = observer;
            registry.engine.contentHandler.downloadManager.listeners.add(observer);
        }
        // The per-subscriber listener is added after the shared observer is in place.
        registry.listeners.add(progressListener);
        Cancellable cancellable = new Cancellable() {
            @Override
            public final void cancel() {
                // The registry is fetched again from the voice service when cancel runs.
                TransferListeners transferListeners = NetworkUsageObservable.this.voiceService.getTransferListeners();
                TransferListeners.ProgressListener listener = progressListener;
                ContentRequestManager listenerRegistry = (ContentRequestManager) transferListeners;
                NavUtils.checkMainThread();
                // Removes the exact listener instance created in this subscribe call.
                listenerRegistry.listeners.remove(listener);
                // The shared progress observer is detached with the last listener
                if (listenerRegistry.listeners.isEmpty()) {
                    ProgressListener observer = listenerRegistry.observer;
                    // The null check skips the detach when no observer is attached.
                    if (observer != null) {
                        listenerRegistry.engine.contentHandler.downloadManager.listeners.remove(observer);
                        listenerRegistry.observer = null;
                    }
                }
            }
        };
        emitter.setCancellable(cancellable);
    }

    public NetworkUsageObservable(VoiceService voiceService) {
        this.voiceService = voiceService;
    }
}
