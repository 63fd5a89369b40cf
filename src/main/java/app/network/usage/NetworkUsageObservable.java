package app.network.usage;

import app.nav.ui.download.RegistryProgressObserver;
import app.nav.ui.download.TransferListenerRegistry;
import app.nav.ui.download.engine.http.progress.ProgressObserver;
import app.core.model.VoiceService;
import app.transfer.TransferListeners;
import app.screen.NavUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import kotlin.Unit;

/**
 * Emits Unit on each transfer progress callback, sharing one progress observer across all
 * subscribers.
 */
public final class NetworkUsageObservable<T> implements ObservableOnSubscribe<Unit> {
    public final VoiceService voiceService;

    @Override
    public final void subscribe(ObservableEmitter<Unit> emitter) {
        TransferListeners.ProgressListener progressListener = new UsageCallbackListener(emitter);
        TransferListenerRegistry registry = (TransferListenerRegistry) this.voiceService.getTransferListeners();
        // Registry lists are changed only on the checked thread, so the null check and add cannot
        // race.
        NavUtils.checkThread();
        // The shared progress observer is attached with the first listener
        if (registry.progressObserver == null) {
            RegistryProgressObserver observer = new RegistryProgressObserver(registry);
            registry.progressObserver = observer;
            registry.manager.engine.progressDispatcher.observers.add(observer);
        }
        // The listener is added after the observer so no progress is missed between the two steps.
        registry.listeners.add(progressListener);
        Cancellable cancellable = new Cancellable() {
            @Override
            public final void cancel() {
                TransferListeners transferListeners = NetworkUsageObservable.this.voiceService.getTransferListeners();
                TransferListeners.ProgressListener listener = progressListener;
                TransferListenerRegistry listenerRegistry = (TransferListenerRegistry) transferListeners;
                NavUtils.checkThread();
                // Removing a listener twice leaves the list unchanged, so a repeated cancel does
                // no harm.
                listenerRegistry.listeners.remove(listener);
                // The shared progress observer is detached with the last listener
                if (listenerRegistry.listeners.isEmpty()) {
                    ProgressObserver observer = listenerRegistry.progressObserver;
                    if (observer != null) {
                        // Clearing the field lets the next subscriber attach a fresh observer.
                        listenerRegistry.manager.engine.progressDispatcher.observers.remove(observer);
                        listenerRegistry.progressObserver = null;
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
