/*
 * Deferred action that tells the hub's owner onStarted, posted once handlers report running.
 */
package remote.handler.hub;

import app.util.Action;

public final class RefreshCallback implements Action
{
    public final HandlerHub     hub;

    public RefreshCallback(HandlerHub hub)
    {
        this.hub = hub;
    }

    @Override
    public final void execute()
    {
        this.hub.owner.onStarted();
    }

}
