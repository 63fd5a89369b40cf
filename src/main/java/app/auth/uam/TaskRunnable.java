package app.auth.uam;

import io.reactivex.android.MainThreadDisposable;

/**
 * Wraps the action that cancels the sign-in task
 *
 * @see SignInTask#signIn(io.reactivex.CompletableEmitter)
 */
public final class TaskRunnable extends MainThreadDisposable {

    public final Runnable action;

    public TaskRunnable(Runnable action) {
        this.action = action;
    }

    /**
     * Runs the wrapped action when the disposable is disposed.
     */
    @Override
    public void onDispose() {
        action.run();
    }
}
