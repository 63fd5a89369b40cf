/*
 * Fetches a token result lazily. Each subscription builds a new TokenFetchCallable, which reads
 * this loader's content manager field. Failures go through two retryWhen handlers, one built from
 * the retry configuration and one from the subscriber.
 */
package app.auth.oauth;

import app.content.request.ContentManager;
import app.auth.uam.UamSubscriber;
import app.dam.cache.TokenFetcher;
import app.search.model.ResultValue;
import app.voice.retry.RetryConfig;
import app.voice.retry.RetryWithDelay;
import app.voice.retry.SignInState;

import io.reactivex.Single;

public class OAuth2TokenLoader implements TokenFetcher {
    public final ContentManager tokenService;
    public final RetryConfig tokenStore;
    public final UamSubscriber tokenSource;

    public OAuth2TokenLoader(ContentManager tokenService,
                             RetryConfig tokenStore, UamSubscriber tokenSource) {
        this.tokenService = tokenService;
        this.tokenStore = tokenStore;
        this.tokenSource = tokenSource;
    }

    @Override
    public Single fetch(Object obj) {
        ResultValue request = (ResultValue) obj;
        TokenFetchCallable callable = new TokenFetchCallable(this, request);

        // SingleDefer runs the callable again on every subscription, so each retry issues a new
        // request rather than replaying one result. The second retryWhen wraps the first.
        Single single = new io.reactivex.internal.operators.single.SingleDefer<>(callable).retryWhen(new RetryWithDelay(tokenStore)).retryWhen(new SignInState(tokenSource));

        return single;
    }
}
