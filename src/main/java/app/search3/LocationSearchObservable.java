/*
 * Runs a one-shot location search as an RxJava Maybe source. Each subscription creates its own
 * search task from the task context, then fills a query builder with the search text, the result
 * limit and the category set. It starts the search with a LocationSearchListener that completes
 * the emitter. It then registers a LocationSearchCanceller so that disposing the subscription
 * cancels that task.
 */
package app.search3;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.result.RouteRequest;
import app.search.model2.SearchQuery2.SearchQueryBuilder;

import java.util.EnumSet;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public final class LocationSearchObservable<T> implements MaybeOnSubscribe<GeoPoint> {
    public final TaskContext taskContext;

    public final String searchQuery;

    public final int maxResults;

    public final EnumSet categories;

    @Override
    public final void subscribe(MaybeEmitter<GeoPoint> emitter) {
        // newTask is called once per subscription, so subscribers never share a task.
        MscContext context = taskContext.newTask(LocationSearchTask.class);
        // The casts assume a LocationSearchTask and a SearchQueryBuilder. A ClassCastException
        // thrown here is caught by Maybe.create and reaches the subscriber as an error.
        LocationSearchTask task = (LocationSearchTask) context;
        RouteRequest.Marker2 builder = task.newSearchBuilder();
        SearchQueryBuilder queryBuilder = (SearchQueryBuilder) builder;
        queryBuilder.searchString = searchQuery;
        queryBuilder.maxResults = maxResults;
        queryBuilder.searchTypes = categories;
        // The query count (its radius) is one; the listener only looks at the first result.
        queryBuilder.radius = 1;
        task.searchAround(queryBuilder.build(), new LocationSearchListener(emitter));
        // If the search already ended before this point, the emitter is disposed and RxJava calls
        // cancel as soon as the cancellable is set.
        LocationSearchCanceller canceller = new LocationSearchCanceller(task);
        // Cancel the search task when the emitter is disposed
        ((io.reactivex.MaybeEmitter) emitter).setCancellable(canceller);

    }

    public LocationSearchObservable(TaskContext taskContext, String searchQuery, int maxResults, EnumSet categories) {
        this.taskContext = taskContext;
        this.searchQuery = searchQuery;
        this.maxResults = maxResults;
        this.categories = categories;
    }
}
