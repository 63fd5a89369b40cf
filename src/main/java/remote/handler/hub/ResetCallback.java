/*
 * Deferred action, posted when a channel becomes unavailable, that reports progress value -1 to
 * the hub's owner.
 */
package remote.handler.hub;

import app.util.Action;

public final class ResetCallback implements Action
{
    public final HandlerHub.HandlerListener     listener;

    public ResetCallback(HandlerHub.HandlerListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void execute()
    {
        this.listener.hub.owner.onProgress(-1);
    }

}
