/*
 * Forwards each completed sign-in into an Rx emitter as true. Results are ignored and the emitter
 * is never completed, so the stream lasts until it is cancelled.
 */
package app.voice.retry;

import app.core.model.VoiceService.ProgressListener;

public class SignInListener implements ProgressListener {

    public final io.reactivex.FlowableEmitter<Boolean> emitter;

    public SignInListener(SignInState signIn, io.reactivex.FlowableEmitter<Boolean> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onCompleted() {
        this.emitter.onNext(true);
    }

    @Override
    public void onResult(boolean success) {
    }
}
