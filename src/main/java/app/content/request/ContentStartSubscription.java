package app.content.request;

public final class ContentStartSubscription implements m0.a.a0
{

    public final ContentManager task;

    public final Session listener;

    public ContentStartSubscription(ContentManager task, Session listener)
    {
        this.task = task;
        this.listener = listener;
    }

    /**
     * Starts the session first, then registers a cancel hook that checks the session by its id
     * when the subscription is disposed.
     */
    @Override
    public final void a(final m0.a.y observer)
    {
        final ContentManager outerTask = this.task;
        final long id = outerTask.startSsoSession(listener, new DownloadProgressObserver(task, observer));
        observer.s0(() -> outerTask.hasSession(id));
    }
}
