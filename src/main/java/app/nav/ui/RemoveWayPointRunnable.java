package app.nav.ui;

import android.net.Uri;

import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;
import com.obsatro.navui.appkit.action.RemoveWayPointAction;

import app.context.AppContext;
import app.action2.ActionKey;
import app.context.action.ActionRequest;
import app.core.Location2;

public final class RemoveWayPointRunnable implements Runnable {
    public final RangeAssistPresenter routeController;

    public RemoveWayPointRunnable(RangeAssistPresenter routeController) {
        this.routeController = routeController;
    }

    @Override
    public final void run() {
        RangeAssistPresenter presenter = this.routeController;
        Location2 waypoint = presenter.pendingWaypoint;
        // A waypoint is removed only when one is pending and the presenter agrees it should go.
        if (waypoint != null && presenter.shouldRemoveWaypoint(waypoint)) {
            Location2 pending = presenter.pendingWaypoint;
            AppContext appContext = presenter.appContext;
            ActionKey<String> locationKey = RemoveWayPointAction.locationKey;
            Uri uri = Uri.parse("action://RemoveWayPoint");
            // The action is resolved from its URI and its location id is set before isEnabled is
            // called on it.
            ActionRequest action = appContext.resolveItem(uri);
            action.setValue(RemoveWayPointAction.locationKey, pending.getId());
            action.isEnabled();
        }

        ((LowRangeStationSearchAction)presenter.appContext.resolveItem(LowRangeStationSearchAction.uri)).isEnabled();
    }

}
