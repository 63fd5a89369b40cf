/*
 * Adapts a ContentManager single sign-on session to an RxJava Single. Subscribing starts the
 * session for the given Session and routes its outcome into the emitter through a
 * DownloadProgressObserver.
 */
package app.content.request;

public final class ContentStartSubscription implements io.reactivex.SingleOnSubscribe
{

    public final ContentManager task;

    public final Session listener;

    public ContentStartSubscription(ContentManager task, Session listener)
    {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void subscribe(final io.reactivex.SingleEmitter observer)
    {
        final ContentManager outerTask = this.task;
        final long id = outerTask.startSsoSession(listener, new DownloadProgressObserver(task, observer));
        // On disposal the emitter runs this lambda, which passes the id returned by
        // startSsoSession to hasSession.
        observer.setCancellable(() -> outerTask.hasSession(id));
    }
}
