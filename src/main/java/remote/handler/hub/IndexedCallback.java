/*
 * Deferred action that gives an interface id to the hub's owner as its onProgress value;
 * HandlerListener.onProgress posts it guarded against shutdown.
 */
package remote.handler.hub;

import app.util.Action;

public final class IndexedCallback implements Action
{
    public final HandlerHub.HandlerListener     listener;
    public final int                            index;

    public IndexedCallback(HandlerHub.HandlerListener listener, int index)
    {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void execute()
    {
        this.listener.hub.owner.onProgress(this.index);
    }
}
