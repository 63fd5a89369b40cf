/*
 * Consumes a NavCrossingSearchView and posts a crossing-header task to its underlying view, so the
 * work runs on that view's message queue instead of inside accept. Unlike the city variant, id 0
 * posts the hide task and id 1 the update task.
 */
package unnamed;

import com.obsatro.navui.viewkit.NavCrossingSearchView;

import app.data.ValueConsumer;
import app.search.screen.CrossingHeaderHideTask;
import app.search.screen.CrossingHeaderUpdateTask;
import kotlin.jvm.internal.Intrinsics;

public final class CrossingSearchLayoutRunner<T> implements ValueConsumer<NavCrossingSearchView> {
    public final int id;
    /**
     * Shared stateless instances: ZERO_INSTANCE hides the header and ONE_INSTANCE updates it.
     */
    public static final CrossingSearchLayoutRunner ZERO_INSTANCE = new CrossingSearchLayoutRunner(0);
    public static final CrossingSearchLayoutRunner ONE_INSTANCE = new CrossingSearchLayoutRunner(1);

    public CrossingSearchLayoutRunner(int id) {
        this.id = id;
    }

    @Override // app.data.ValueConsumer
    public final void accept(NavCrossingSearchView view) {
        int i = this.id;
        if (i == 0) {
            // A null view fails here before anything is posted.
            Intrinsics.checkNotNullParameter(view, "it");
            view.getView().post(new CrossingHeaderHideTask(view));
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter(view, "it");
            view.getView().post(new CrossingHeaderUpdateTask(view));
        } else {
            throw null;
        }
    }
}
