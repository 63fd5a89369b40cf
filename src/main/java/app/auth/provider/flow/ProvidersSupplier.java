/*
 * Callable for Observable.defer that emits the latest state of every provider at subscription
 * time. HashMap order means providers arrive in no fixed order, and an empty map emits nothing.
 */
package app.auth.provider.flow;

import app.auth.AuthorizationState;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public final class ProvidersSupplier
    implements Callable<Observable<AuthorizationState>> {

    public final AuthorizationManagerImpl controller;

    public ProvidersSupplier(AuthorizationManagerImpl controller) {
        this.controller = controller;
    }

    @Override
    public Observable<AuthorizationState> call() {
        return Observable.fromIterable(controller.providers.values());
    }
}
