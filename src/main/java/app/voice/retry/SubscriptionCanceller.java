package app.voice.retry;

import app.core.model.VoiceService.ProgressListener;
import app.auth.uam.SignInStateListener;
import app.auth.uam.UamSubscriber;

/**
 * Cancel action that unregisters one listener from the subscriber's listener list.
 */
public final class SubscriptionCanceller implements io.reactivex.functions.Cancellable {

    public final UamSubscriber holder;

    public final ProgressListener listener;

    public SubscriptionCanceller(UamSubscriber listeners, ProgressListener listener) {
        this.holder = listeners;
        this.listener = listener;
    }

    /**
     * Assumes the holder is a SignInStateListener; any other implementation fails with a
     * ClassCastException here.
     */
    @Override
    public final void cancel() {
        ((SignInStateListener) holder).listeners.remove(listener);
    }
}
