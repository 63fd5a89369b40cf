/*
 * Reads the routeSegmentKey entry of the owner's parameters only when get is called, so the result
 * is whatever the map holds then, possibly null.
 */
package app.action;

import com.obsatro.navui.appkit.action.StartNorteFenAction;

import app.data.DeferredValue;

public final class NorteFenSupplier implements DeferredValue<Object> {
    public final NorteFenHandler owner;

    public NorteFenSupplier(final NorteFenHandler owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return this.owner.parameters.get(StartNorteFenAction.routeSegmentKey);
    }
}
