package app.search.mobile;

import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.core.result.PlaceResult;
import app.map.cache.MapCacheStore;

/**
 * Maps an item to the places found for its one-line address, only once the task context reports
 * its state.
 */
public final class ResolveAddressesStep implements io.reactivex.functions.Function {
    public final TaskContext services;

    public ResolveAddressesStep(TaskContext taskContext) {
        this.services = taskContext;
    }

    @Override
    public final Object apply(Object obj) {
        TaskContext context = this.services;
        MapCacheStore item = (MapCacheStore) obj;
        // take(1L) takes only the first state, so one lookup runs per item even if the state changes
        // later.
        return TaskStateObservableKt.observeTaskContextState(context).switchMap(new PreviewAddressStep(context, item)).take(1L).switchMap(places -> io.reactivex.Observable.fromIterable((Iterable<PlaceResult>) places).map(PlaceResult::getPositionSource));
    }
}
