package app.voice.retry;

import app.auth.uam.UamSubscriber;

public class SignInState implements m0.a.g0.g {

    public final m0.a.g<Boolean> signedIn;

    public SignInState(UamSubscriber store) {
        SignInEmitter emitter = new SignInEmitter(this, store);
        m0.a.a strategy = m0.a.a.LATEST;
        // LATEST keeps only the newest value when the subscriber cannot keep up.
        this.signedIn = new m0.a.h0.e.b.b<>(emitter, strategy);
    }

    @Override
    public Object h(Object o) {
        // Retry handler: a not-signed-in error retries once sign-in completes; other errors pass
        // through.
        return ((m0.a.g) o).b(new SignInCheckMapper(this));
    }
}
