/*
 * Consumer that casts each accepted value to AlertController and unregisters the owning
 * RangeAssistPresenter's routeListener from it; a value of any other type fails the cast.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.alerts2.AlertController;

public final class RouteDataForwarder implements ValueConsumer {
    public final RangeAssistPresenter owner;

    public RouteDataForwarder(RangeAssistPresenter rangeAssistPresenter) {
        this.owner = rangeAssistPresenter;
    }

    @Override // ValueConsumer
    public final void accept(Object alertController) {
        ((AlertController) alertController).removeListener(this.owner.routeListener);
    }
}
