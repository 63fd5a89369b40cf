/*
 * Exposes sign-in completions as a Flowable and uses it to hold back retries. Flowable.create runs
 * SignInEmitter once for each subscriber, and LATEST backpressure keeps only the newest value.
 * apply routes every error through SignInCheckMapper.
 */
package app.voice.retry;

import app.auth.uam.UamSubscriber;

public class SignInState implements io.reactivex.functions.Function {

    public final io.reactivex.Flowable<Boolean> signedIn;

    public SignInState(UamSubscriber store) {
        SignInEmitter emitter = new SignInEmitter(this, store);
        io.reactivex.BackpressureStrategy strategy = io.reactivex.BackpressureStrategy.LATEST;
        this.signedIn = io.reactivex.Flowable.create(emitter, strategy);
    }

    @Override
    public Object apply(Object o) {
        return ((io.reactivex.Flowable) o).flatMap(new SignInCheckMapper(this));
    }
}
