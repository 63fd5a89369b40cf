/*
 * Bridges a route-segment callback to an ErrorListener. When segments arrive, the first location
 * is handed to that listener's onError by a runnable posted through the owner's settings, with the
 * owner as the token.
 */
package app.tasks;

import app.mapview.MapViewComponent.ListenerSet.ErrorListener;
import app.core.Location2;
import app.route.manager.LocationInfoManager;

import java.util.List;
import java.util.Objects;

public final class ContentLoadListener implements LocationInfoManager.RouteSegmentCallback {

    public final RouteListenerManager owner;
    public final ErrorListener contentTask;

    public ContentLoadListener(RouteListenerManager owner, ErrorListener contentTask) {
        this.owner = owner;
        this.contentTask = contentTask;
    }

    @Override
    public final void onSegmentsLoaded(int queryId, List result) {
        final RouteListenerManager owner = this.owner;
        final ErrorListener contentTask = this.contentTask;
        Objects.requireNonNull(owner);
        // Only element 0 is used, and it is copied. A null or empty result sends null to onError.
        final Location2 root =
                (result == null || result.isEmpty()) ? null : ((Location2) result.get(0)).copy();
        final Runnable run = () -> contentTask.onError(root);
        owner.settings.postToToken(run, owner);
    }
}
