/*
 * Backs the signedIn Flowable of SignInState. Each subscription gets its own SignInListener, which
 * is added to the store's listener list and taken out again by a SubscriptionCanceller.
 */
package app.voice.retry;

import app.core.model.VoiceService.ProgressListener;
import app.auth.uam.SignInStateListener;
import app.auth.uam.UamSubscriber;

// Registers a sign-in listener and removes it again when the subscription is cancelled.
public final class SignInEmitter implements io.reactivex.FlowableOnSubscribe<Boolean> {

    public final SignInState signIn;

    public final UamSubscriber store;

    public SignInEmitter(SignInState signIn, UamSubscriber store) {
        this.signIn = signIn;
        this.store = store;
    }

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter<Boolean> emitter) {
        // The store must be a SignInStateListener, because both this method and
        // SubscriptionCanceller cast it to reach its listener list.
        ProgressListener listener = new SignInListener(signIn, emitter);
        ((SignInStateListener) store).listeners.add(listener);
        SubscriptionCanceller canceller = new SubscriptionCanceller(store, listener);
        // Without this the listener would stay registered and keep calling onNext after the
        // subscriber is gone.
        emitter.setCancellable(canceller);
    }
}
