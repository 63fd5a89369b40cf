package app.auth.uam;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

import m0.a.h0.e.a.a;

/**
 * Profile-Task associated callback
 */
public final class DisposeCallback implements UserProfileTask.ProfileListener {

    public final io.reactivex.CompletableEmitter emitter;

    // completes the emitter unless it is already disposed, then disposes the previous resource
    @Override
    public final void onProfileChanged() {
        // Swapping in DISPOSED atomically makes completion happen at most once, even if the
        // callback fires again or races a dispose.
        a.a_2 createEmitter = (a.a_2) emitter;
        Object current = createEmitter.get();
        io.reactivex.internal.disposables.DisposableHelper disposed = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
        if (current != disposed) {
            io.reactivex.disposables.Disposable previous = createEmitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    // The finally still releases the previous resource when completing the emitter
                    // throws.
                    createEmitter.a.d();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }

    public DisposeCallback(io.reactivex.CompletableEmitter emitter) {
        this.emitter = emitter;
    }

}
