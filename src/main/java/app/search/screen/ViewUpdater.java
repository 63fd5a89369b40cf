package app.search.screen;

import app.data.ValueConsumer;
import com.obsatro.navui.viewkit.NavCoordinateSearchView;

/**
 * Resets the search of the coordinate search view it is given.
 */
public final class ViewUpdater<T> implements ValueConsumer<NavCoordinateSearchView> {
    /**
     * Stateless, so one shared instance serves every post.
     */
    public static final ViewUpdater INSTANCE = new ViewUpdater();

    @Override
    public void accept(NavCoordinateSearchView it) {
        it.resetSearch();
    }
}
