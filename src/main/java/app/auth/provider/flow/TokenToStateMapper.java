/*
 * Wraps a token returned by the authorizer into a granted state for the fixed provider. It only
 * ever sees successful results, so it always sets the granted flag to true.
 */
package app.auth.provider.flow;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.AuthorizationState;
import app.auth.ServiceProvider;

public final class TokenToStateMapper
    implements io.reactivex.functions.Function<SignOnTokensTask.SignOnToken, AuthorizationState> {

    public final ServiceProvider provider;

    public TokenToStateMapper(ServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public AuthorizationState apply(SignOnTokensTask.SignOnToken token) {
        ServiceProvider provider = this.provider;
        return new AuthorizationState(provider, true, token);
    }
}
