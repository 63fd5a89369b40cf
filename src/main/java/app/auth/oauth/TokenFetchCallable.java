/*
 * Supplies, on each call, a fresh Single that refreshes a session for the stored request through
 * the loader's content manager. OAuth2TokenLoader defers this callable, so every subscription or
 * retry builds a new task and subscription.
 */
package app.auth.oauth;

import app.auth.session.RefreshSessionTask;
import app.content.request.ContentManager;
import app.content.request.ContentStartSubscription;
import app.search.model.ResultValue;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class TokenFetchCallable implements Callable<Single<ResultValue>> {
    public final OAuth2TokenLoader loader;
    public final ResultValue request;

    public TokenFetchCallable(OAuth2TokenLoader loader, ResultValue request) {
        this.loader = loader;
        this.request = request;
    }

    @Override public final Single<ResultValue> call() {
        ContentManager tokenService = loader.tokenService;
        RefreshSessionTask task = new RefreshSessionTask(this.request);
        // A null manager throws here, before ContentStartSubscription is built; because
        // SingleDefer runs this callable, the failure reaches the subscriber as an error.
        Objects.requireNonNull(tokenService);
        ContentStartSubscription subscription = new ContentStartSubscription(tokenService, task);
        return new io.reactivex.internal.operators.single.SingleCreate<>(subscription);
    }
}
