/*
 * Accepts a service provider only when its authorization method is OAUTH2; the shared INSTANCE
 * holds no state and can be reused.
 */
package app.auth.oauth;

import app.auth.AuthorizationMethod;
import app.auth.ServiceProvider;
import app.data.Predicate;

public final class OAuth2Predicate implements Predicate<ServiceProvider> {

    public static final OAuth2Predicate INSTANCE = new OAuth2Predicate();

    @Override public final boolean test(ServiceProvider provider) {
        return provider.getAuthorizationMethod() == AuthorizationMethod.OAUTH2;
    }
}
