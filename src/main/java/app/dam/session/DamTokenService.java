/*
 * Fetches DAM session data from the session store, reporting failures and recoveries, and retries
 * with a delay policy.
 */
package app.dam.session;

import api.response.SessionData;
import app.content.request.ContentManager;
import app.dam.cache.TokenFetcher;
import app.settings.ReportSink;
import app.voice.retry.RetryConfig;
import app.voice.retry.RetryWithDelay;

import io.reactivex.Single;

public class DamTokenService implements TokenFetcher<SessionData> {

    public final ReportSink config;
    public final ContentManager sessionStore;
    public final RetryConfig tokenRefresher;

    public DamTokenService(ContentManager sessionStore, RetryConfig tokenRefresher, ReportSink config) {
        this.config = config;
        this.sessionStore = sessionStore;
        this.tokenRefresher = tokenRefresher;
    }

    @Override
    public Single<SessionData> fetch(final SessionData data) {
        // The defer makes every subscription, each retry included, start a fresh session load. The
        // reporting transformer sits inside the retry, so its error counter survives across
        // attempts and a later success reports how many attempts failed.
        return new io.reactivex.internal.operators.single.SingleDefer<>(new SessionFetchTask(this))
            .compose(new RetryTransformer(this))
            .retryWhen(new RetryWithDelay(tokenRefresher));
    }
}
