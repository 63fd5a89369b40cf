package app.content.request;

public final class ContentDeleteSubscription implements m0.a.a0
{

    public final ContentManager task;

    public final Session listener;

    public ContentDeleteSubscription(ContentManager task, Session listener)
    {
        this.task = task;
        this.listener = listener;
    }

    /**
     * Same shape as the start subscription but goes through startSession with a result observer.
     */
    @Override
    public final void a(final m0.a.y observer)
    {
        final ContentManager outerTask = this.task;
        final long id = outerTask.startSession(listener, new DownloadResultObserver(task, observer));
        observer.s0(() -> outerTask.hasSession(id));
    }
}
