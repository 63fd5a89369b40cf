/*
 * Adapts a location search task to an RxJava Cancellable, so that disposing the subscription calls
 * the task's cancelSearch.
 */
package app.search3;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

public final class LocationSearchCanceller implements io.reactivex.functions.Cancellable {
    public final LocationSearchTask task;

    @Override
    public final void cancel() {
        task.cancelSearch();
    }

    public LocationSearchCanceller(LocationSearchTask task) {
        this.task = task;
    }
}
