/*
 * Consumes a NavCitySelectionView and posts a header task to its underlying view, so the work runs
 * later on that view's message queue rather than inside accept. Id 0 posts a refresh task and id 1
 * a hide task; the two shared instances cover both cases.
 */
package unnamed;

import com.obsatro.navui.viewkit.NavCitySelectionView;

import app.data.ValueConsumer;
import app.search.screen.CityHeaderHideRunnable;
import app.search.screen.CityHeaderRefreshRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class CitySelectionLayoutRunner<T> implements ValueConsumer<NavCitySelectionView> {
    public final int id;
    public static final CitySelectionLayoutRunner ZERO_INSTANCE = new CitySelectionLayoutRunner(0);
    public static final CitySelectionLayoutRunner ONE_INSTANCE = new CitySelectionLayoutRunner(1);

    public CitySelectionLayoutRunner(int id) {
        this.id = id;
    }

    @Override // app.data.ValueConsumer
    public final void accept(NavCitySelectionView view) {
        int i = this.id;
        if (i == 0) {
            // A null view is rejected with an exception before anything is posted.
            Intrinsics.checkNotNullParameter(view, "it");
            view.getView().post(new CityHeaderRefreshRunnable(view));
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter(view, "it");
            view.getView().post(new CityHeaderHideRunnable(view));
        } else {
            throw null;
        }
    }
}
