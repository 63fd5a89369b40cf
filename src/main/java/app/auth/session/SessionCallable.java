/*
 * Deferred source of the first external content: each call fetches it and returns an Observable of
 * that one result, or the empty Observable when the fetch fails.
 */
package app.auth.session;

import api.response.Response;

import java.util.concurrent.Callable;

public final class SessionCallable implements Callable {
    public final ContentLoadTask task;

    @Override
    public final Object call() {
        Response fetch = task.owner.externalContentAdapter.getFirstContent();
        return fetch.isOk() ? io.reactivex.Observable.just(fetch.getResult()) : io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
    }

    public SessionCallable(ContentLoadTask contentLoadTask) {
        this.task = contentLoadTask;
    }
}
