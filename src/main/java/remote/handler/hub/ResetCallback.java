package remote.handler.hub;

import app.data.Action;

/**
 * Reports progress -1 to the hub owner.
 */
public final class ResetCallback implements Action
{
    public final HandlerHub.HandlerListener     listener;

    public ResetCallback(HandlerHub.HandlerListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void invoke()
    {
        this.listener.hub.owner.onProgress(-1);
    }

}
