/*
 * Stores each session emitted by the federated fetch in FederatedAuthProvider's session field,
 * which SessionCacheLookup reads and clears.
 */
package app.dam.session;

import api.response.SessionData;

import io.reactivex.functions.Consumer;

/**
 * Updates the session captured in the cache
 */
public final class SessionCacheUpdater implements Consumer<SessionData> {
    public final FederatedAuthProvider owner;

    public SessionCacheUpdater(FederatedAuthProvider owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final SessionData sessionData) {
        owner.session = sessionData;
    }
}
