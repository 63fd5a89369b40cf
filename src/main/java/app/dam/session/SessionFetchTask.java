/*
 * Creates one session load through the DAM service's session store; DamTokenService defers it, so
 * every subscription and retry calls this again with a new SessionLoadTask.
 */
package app.dam.session;

import api.response.SessionData;
import app.auth.session.SessionLoadTask;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Loads the session through the session store.
 */
public final class SessionFetchTask implements Callable<Single<SessionData>> {
    public final DamTokenService service;

    public SessionFetchTask(DamTokenService service) {
        this.service = service;
    }

    @Override
    public Single<SessionData> call() {
        return service.sessionStore.createObservable(new SessionLoadTask());
    }
}
