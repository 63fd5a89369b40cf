/*
 * A Runnable that IntentRouter posts to the main looper; when run, it calls isEnabled on the held
 * action host.
 */
package app.intent.routing;

import app.action2.ActionHost;

public final class StartTask implements Runnable {
    public final ActionHost initializer;

    @Override
    public final void run() {
        this.initializer.isEnabled();
    }

    public StartTask(ActionHost actionHost) {
        this.initializer = actionHost;
    }
}
