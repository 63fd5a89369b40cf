package app.auth.uam;

import m0.a.d0.a;

/**
 * Wraps the action that cancels the sign-in task
 *
 * @see SignInTask#signIn(m0.a.c)
 */
public final class TaskRunnable extends a {

    public final Runnable action;

    public TaskRunnable(Runnable action) {
        this.action = action;
    }

    /**
     * Runs the wrapped action when the disposable is disposed.
     */
    @Override
    public void a() {
        action.run();
    }
}
