/*
 * Performs geocoding through the LocationInfoManager taken from the task registry, and delivers
 * results on the task context's system poster. geocode wraps the caller's callback in a
 * GeoCoderCallback, records it in pendingRequests and starts the lookup. When segments arrive, the
 * wrapper copies them and posts its notifier. The notifier delivers only while the wrapper is
 * still pending, so once execute has released every pending wrapper's results and cleared the set,
 * later answers are dropped.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import app.core.GeoPoint;
import app.core.ListenerSet;
import app.core.Location2;
import app.guidance.instruction.WelneNixMapper;
import app.map.events.MapManagerCoordinator;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public class GeoCoderTaskImpl extends BaseTask implements GeoCoderTask {
    public final TaskContext context6;
    public final LocationInfoManager service;
    public final ListenerSet<GeoCoderCallback> pendingRequests = new ListenerSet<>();

    /**
     * Creates a new instance.
     *
     * @param context the context to use.
     */
    public GeoCoderTaskImpl(final TaskContext context) {
        super(context);
        context6 = context;
        // The cast throws if the context's registry is not a MapManagerCoordinator.
        final MapManagerCoordinator taskRegistry = (MapManagerCoordinator)context.taskRegistry;
        service = taskRegistry.getManager(LocationInfoManager.class);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void execute() {
        super.execute();

        // Releases the copied locations of requests that were never delivered. Clearing the set
        // afterwards makes any notifier still queued skip its callback.
        for(final GeoCoderCallback callback : pendingRequests) {
            WelneNixMapper.releaseAll(callback.results);
        }

        pendingRequests.listeners.clear();
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.GeoCoderTask";
    }

    @Override
    public void geocode(final GeoPoint point, final int retryCount, final GeocodeCallback callback) {
        final GeoCoderCallback wrapper = new GeoCoderCallback(callback);
        pendingRequests.addListener(wrapper);
        service.pauseRoute(point, retryCount, wrapper, 1);
    }

    public class GeoCoderCallback implements LocationInfoManager.RouteSegmentCallback {
        public final GeocodeCallback callback;
        public final List<Location2> results = new ArrayList<>();
        public final Runnable notifier = new Runnable() {
            @Override
            public void run() {
                // The membership check delivers each wrapper at most once, and never after execute
                // has cleared the set.
                if(getOuter().pendingRequests.listeners.contains(GeoCoderCallback.this)) {
                    getOuter().pendingRequests.removeListener(GeoCoderCallback.this);
                    callback.onResults(results);

                    // Release happens only after the callback has returned, so the callback sees
                    // the full list before it goes to releaseAll.
                    WelneNixMapper.releaseAll(results);
                }
            }
        };

        public GeoCoderCallback(final GeocodeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSegmentsLoaded(final int i, final List<Location2> locations) {
            if(DebugFlags.DEBUG_UI) {
                new StringBuilder("> onLocation [").append(locations == null ? "null" : locations.size()).append("]").toString();
            }

            // When isEmptyCollection reports the list as empty, nothing is copied but the notifier
            // is still posted, so the callback receives an empty list.
            if(!NavUtils.isEmptyCollection(locations)) {
                for(final Location2 location : locations) {
                    // Each location is copied into results, which the notifier later delivers and
                    // then releases.
                    results.add(location.copy());
                }
            }

            getOuter().context6.system.post(notifier);
        }

        final GeoCoderTaskImpl getOuter() {
            return GeoCoderTaskImpl.this;
        }
    }
}
