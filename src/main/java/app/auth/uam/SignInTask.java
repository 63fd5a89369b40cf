package app.auth.uam;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;


/**
 * Refreshes the user profile and completes the emitter once the profile task reports back
 */
public final class SignInTask {

    public final UamStore store;

    public SignInTask(UamStore store) {
        this.store = store;
    }

    public final void signIn(io.reactivex.CompletableEmitter emitter) {
        // The profile listener is set before refreshProfile so a reply that arrives during the
        // refresh still completes the emitter.
        UserProfileTask task = store.storage.getTask(UserProfileTask.class);
        task.setProfileListener(new DisposeCallback(emitter));
        task.refreshProfile();

        // disposing the emitter cancels the profile task
        Runnable runnable = () -> task.release();
        TaskRunnable disposable = new TaskRunnable(runnable);
        // Disposing the emitter runs the disposable, which cancels the task; registration comes
        // after the refresh starts.
        emitter.setDisposable(disposable);
    }
}
