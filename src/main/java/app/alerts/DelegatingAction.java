/*
 * Wraps a HorizonSubscriptions so it can run as an Action; execute simply forwards to its execute
 * method.
 */
package app.alerts;

import app.route.restriction.ui.HorizonSubscriptions;
import app.util.Action;

public final class DelegatingAction implements Action {

    public final HorizonSubscriptions action;

    public DelegatingAction(HorizonSubscriptions action) {
        this.action = action;
    }

    @Override
    public final void execute() {
        this.action.execute();
    }
}
