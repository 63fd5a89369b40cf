package app.nav.ui;

import android.net.Uri;

import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;
import com.obsatro.navui.appkit.action.RemoveWayPointAction;

import app.action2.ActionHost;
import app.context.AppContext;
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
        // A waypoint is removed only when one is pending and it is a station of the vehicle's
        // kind (the out-of-range station the toast asked about).
        if (waypoint != null && presenter.isFuelStation(waypoint)) {
            Location2 pending = presenter.pendingWaypoint;
            AppContext appContext = presenter.appHost;
            Uri uri = Uri.parse("action://RemoveWayPoint");
            // The action is resolved from its URI and its persisted location is set before
            // isEnabled (which runs it) is called on it.
            ActionHost action = appContext.resolveItem(uri);
            action.setValue(RemoveWayPointAction.locationPersistKey, pending.toPersistentString());
            action.isEnabled();
        }

        presenter.appHost.resolveItem(LowRangeStationSearchAction.uri).isEnabled();
    }

}
