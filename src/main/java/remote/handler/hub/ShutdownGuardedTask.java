/*
 * Wraps an Action for posting to the session's task interface. The shutdown flag is checked when
 * the task runs, not when it is posted, so callbacks queued before shutdown are also skipped.
 */
package remote.handler.hub;

import app.util.Action;

public final class ShutdownGuardedTask implements Runnable
{
    public final HandlerHub                                     hub;
    public final Action                                         callback;

    public ShutdownGuardedTask(HandlerHub hub, Action callback)
    {
        this.hub = hub;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        HandlerHub hub = this.hub;
        Action callback = this.callback;
        // the callback is dropped once the hub has started shutting down
        if (!hub.shutdownRequested.get()) {
            callback.execute();
        }
    }
}
