/*
 * Adapts a ContentManager session to an RxJava Single. Subscribing starts a session for the given
 * Session and routes its outcome into the emitter through a DownloadResultObserver.
 */
package app.content.request;

public final class ContentDeleteSubscription implements io.reactivex.SingleOnSubscribe
{

    public final ContentManager task;

    public final Session listener;

    public ContentDeleteSubscription(ContentManager task, Session listener)
    {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void subscribe(final io.reactivex.SingleEmitter observer)
    {
        final ContentManager outerTask = this.task;
        final long id = outerTask.startSession(listener, new DownloadResultObserver(task, observer));
        // On disposal the emitter runs this lambda, which passes the id returned by startSession
        // to hasSession.
        observer.setCancellable(() -> outerTask.hasSession(id));
    }
}
