/*
 * Segment callback in a chain of location searches that share one results list and one queue of
 * pending SearchRequests. Each call appends copies of the loaded items to the list. It then starts
 * the next queued request against the task's location manager or, once the queue is empty, posts a
 * LocationListRunnable carrying the whole accumulated list to the system handler.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.Location2;
import app.route.manager.LocationInfoManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationQueryCallback implements LocationInfoManager.RouteSegmentCallback {

    public final LocationStorageTaskImpl owner;
    public final List results;
    public final Queue pending;
    public final boolean reuse;
    public final LocationStorageTask.LocationListener2 criteria;

    public LocationQueryCallback(final LocationStorageTaskImpl owner, final List results,
            final Queue pending, final boolean reuse, final LocationStorageTask.LocationListener2 criteria) {
        this.owner = owner;
        this.results = results;
        this.pending = pending;
        this.reuse = reuse;
        this.criteria = criteria;
    }

    @Override
    public final void onSegmentsLoaded(final int count, final List items) {
        final LocationStorageTaskImpl t = this.owner;
        final List l = this.results;
        final Queue pending = this.pending;
        final boolean reuse = this.reuse;
        final LocationStorageTask.LocationListener2 criteria = this.criteria;
        for (final Location2 item : (List<Location2>) items) {
            l.add(item.copy());
        }
        // poll returns null on an empty queue, and that ends the chain. Otherwise the next
        // request's own callback continues adding to the same list.
        final LocationStorageTaskImpl.SearchRequest req = (LocationStorageTaskImpl.SearchRequest) pending.poll();
        if (req != null) {
            req.runSearch(t.locationManager);
        }
        else {
            // With reuse set, the runnable gets a fresh flag that starts at false instead of the
            // task's shared active flag.
            final AtomicBoolean ative = reuse ? new AtomicBoolean(false) : t.active;
            t.context7.system.post(new LocationStorageTaskImpl.LocationListRunnable(l, criteria, ative));
        }
    }
}
