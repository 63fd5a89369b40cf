package remote.handler.hub;

import app.data.Action;

/**
 * Tells the hub owner that the hub has started.
 */
public final class RefreshCallback implements Action
{
    public final HandlerHub     hub;

    public RefreshCallback(HandlerHub hub)
    {
        this.hub = hub;
    }

    @Override
    public final void invoke()
    {
        this.hub.owner.onStarted();
    }

}
