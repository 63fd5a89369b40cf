/*
 * Runs one coordinate lookup when its Single is subscribed. It fetches the LocationSearchTask
 * service, searches around the target's point with a radius of 30.0, and bridges the callbacks to
 * the emitter through CoordinateCallback.
 */
package app.search.hierarchical;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class SearchSubscription implements SingleOnSubscribe<PlaceResult> {
    public final HierarchicalSearchManager search;
    public final SearchTarget target;

    @Override
    public final void subscribe(final SingleEmitter<PlaceResult> emitter) {
        HierarchicalSearchManager hierarchicalSearchManager = search;
        SearchTarget searchTarget = target;
        final LocationSearchTask task = hierarchicalSearchManager.services.getService(LocationSearchTask.class);
        // The target location is stored in micro-degrees.
        double latitude = searchTarget.location.getLatitudeE6() / 1E06;
        double longitude = searchTarget.location.getLongitudeE6() / 1E06;
        // The query string puts latitude before longitude, separated by a single space.
        task.searchWithRadius(String.valueOf(latitude) + " " + String.valueOf(longitude), 30.0f, new HierarchicalSearchManager.CoordinateCallback(emitter));
        // Disposing the subscription, as a restart or a delivered result does, cancels the search
        // on that task.
        emitter.setCancellable(() -> task.cancelSearch());
    }

    public SearchSubscription(HierarchicalSearchManager hierarchicalSearchManager, SearchTarget searchTarget) {
        search = hierarchicalSearchManager;
        target = searchTarget;
    }
}
