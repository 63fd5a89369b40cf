package app.auth.session;

import api.response.Response;
import app.content.request.ContentManagerModule;

import java.util.concurrent.Callable;

/**
 * Fetches external content; it emits the result when the fetch succeeds and an empty source
 * otherwise.
 */
public final class SessionCallable implements Callable {
    public final ContentLoadTask task;

    @Override
    public final Object call() {
        Response fetch = ((ContentManagerModule) task.owner).externalContentAdapter.fetch();
        return fetch.isOk() ? m0.a.q.y(fetch.getResult()) : m0.a.h0.e.e.q.a;
    }

    public SessionCallable(ContentLoadTask contentLoadTask) {
        this.task = contentLoadTask;
    }
}
