package app.auth.provider.flow;

import app.auth.AuthorizationState;

import java.util.concurrent.Callable;

import m0.a.q;

/**
 * Replays every stored state when subscribed, so late subscribers see the current state per
 * provider.
 */
public final class ProvidersSupplier
    implements Callable<q<AuthorizationState>> {

    public final AuthorizationManagerImpl controller;

    public ProvidersSupplier(AuthorizationManagerImpl controller) {
        this.controller = controller;
    }

    @Override
    public q<AuthorizationState> call() {
        // Iterates the live map values; changes during iteration are not guarded.
        return q.x(controller.providers.values());
    }
}
