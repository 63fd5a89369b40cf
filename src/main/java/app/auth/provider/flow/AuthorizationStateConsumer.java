/*
 * Records each authorization result as the provider's latest state and then broadcasts it. Because
 * the map is written before onNext, the map already holds the state when listeners see it. A
 * second result for the same name replaces the first.
 */
package app.auth.provider.flow;

import app.auth.AuthorizationState;

import io.reactivex.functions.Consumer;

public final class AuthorizationStateConsumer
    implements Consumer<AuthorizationState> {

    public final AuthorizationManagerImpl controller;

    public AuthorizationStateConsumer(AuthorizationManagerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void accept(final AuthorizationState state) {
        AuthorizationManagerImpl controller = this.controller;
        controller.providers.put(state.serviceProvider.getName(), state);
        controller.stateSubject.onNext(state);
    }
}
