package app.auth.provider.flow;

import app.auth.AuthorizationState;

import m0.a.g0.f;

/**
 * Records each state and then publishes it; the order keeps replay and live events consistent.
 */
public final class AuthorizationStateConsumer
    implements f<AuthorizationState> {

    public final AuthorizationManagerImpl controller;

    public AuthorizationStateConsumer(AuthorizationManagerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void e(final AuthorizationState state) {
        AuthorizationManagerImpl controller = this.controller;
        // Keyed by provider name, so a newer state replaces the older one.
        controller.providers.put(state.serviceProvider.getName(), state);
        controller.stateSubject.n(state);
    }
}
