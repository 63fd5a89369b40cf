/*
 * Passes a NavCoordinateSearchView to accept, which posts a task to run later on that view's UI
 * thread rather than doing the work inside accept. caseIndex picks the task: 0 posts a
 * CoordinateHeaderHideTask and 1 posts a CoordinateHeaderUpdateTask.
 */
package unnamed;

import com.obsatro.navui.viewkit.NavCoordinateSearchView;

import app.data.ValueConsumer;
import app.search.screen.CoordinateHeaderHideTask;
import app.search.screen.CoordinateHeaderUpdateTask;

import kotlin.jvm.internal.Intrinsics;

public final class CoordinateSearchPoster<T> implements ValueConsumer {
    /**
     * Shared instances: POST_FIRST posts the hide task and POST_SECOND posts the update task, so
     * callers never need to build their own.
     */
    public static final CoordinateSearchPoster POST_FIRST = new CoordinateSearchPoster<>(0);
    public static final CoordinateSearchPoster POST_SECOND = new CoordinateSearchPoster<>(1);
    public final int caseIndex;

    @Override
    public final void accept(Object searchView) {
        int i = this.caseIndex;
        if (i == 0) {
            NavCoordinateSearchView navCoordinateSearchView = (NavCoordinateSearchView) searchView;
            if (navCoordinateSearchView != null) {
                navCoordinateSearchView.getView().post(new CoordinateHeaderHideTask(navCoordinateSearchView));
                return;
            }
            // A null view goes to Kotlin's parameter check, which throws, so the following throw
            // null is never reached on this path.
            Intrinsics.checkNotNullParameter(navCoordinateSearchView, "it");
            throw null;
        } else if (i == 1) {
            NavCoordinateSearchView navCoordinateSearchView = (NavCoordinateSearchView) searchView;
            if (navCoordinateSearchView != null) {
                navCoordinateSearchView.getView().post(new CoordinateHeaderUpdateTask(navCoordinateSearchView));
                return;
            }
            Intrinsics.checkNotNullParameter(navCoordinateSearchView, "it");
            throw null;
        } else {
            // Any caseIndex other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    public CoordinateSearchPoster(int caseIndex) {
        this.caseIndex = caseIndex;
    }
}
