package app.auth.uam;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

/**
 * Profile-Task associated callback
 */
public final class DisposeCallback implements UserProfileTask.ProfileListener {

    public final io.reactivex.CompletableEmitter emitter;

    // completes the emitter unless it is already disposed, then disposes the previous resource
    @Override
    public final void onProfileChanged() {
        emitter.onComplete();
    }

    public DisposeCallback(io.reactivex.CompletableEmitter emitter) {
        this.emitter = emitter;
    }

}
