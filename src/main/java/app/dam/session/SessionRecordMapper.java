/*
 * Turns session data into a ServiceToken built from the provider's name, the session id and the
 * constant "LCMS", so every provider sharing a session gets a token with that same session id.
 */
package app.dam.session;

import app.auth.ServiceProvider;
import app.auth.provider.ServiceToken;
import api.response.SessionData;

import io.reactivex.functions.Function;

/**
 * Maps the incoming data to a session with provider information
 */
public final class SessionRecordMapper implements Function<SessionData, ServiceToken> {
    public final ServiceProvider provider;

    public SessionRecordMapper(ServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public ServiceToken apply(final SessionData data) {
        return new ServiceToken(provider.getName(), data.getSessionId(), "LCMS");
    }
}
