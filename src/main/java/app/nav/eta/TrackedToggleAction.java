/*
 * Cancels a route like its superclass, but first posts a ClearRouteEvent on the shared event bus,
 * so the event is posted before the superclass cancel runs and its result is returned.
 */
package app.nav.eta;

import android.net.Uri;

import app.context.events.ClearRouteEvent;
import app.context.events.bus.EventBusHolder;
import app.screens.AppContext;
import app.action.CancelRouteAction2;

public class TrackedToggleAction extends CancelRouteAction2 {
    public TrackedToggleAction(final AppContext appContext, final Uri actionId) {
        super(appContext, actionId);
    }

    @Override
    public boolean execute() {
        EventBusHolder.bus.post(new ClearRouteEvent());
        return super.execute();
    }
}
