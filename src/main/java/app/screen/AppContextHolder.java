/*
 * Immutable pairing of an AppContext with an untyped payload, so both can travel as one object.
 */
package app.screen;

import app.context.AppContext;

public final class AppContextHolder {
    public final AppContext appContext;
    public final Object payload;

    public AppContextHolder(AppContext appContext, Object payload) {
        this.appContext = appContext;
        this.payload = payload;
    }
}
