/*
 * Consumer that resets the search of a NavHierarchicalPoiSearchCandidateListView. The candidate
 * list screen passes it to ifPresent on its view when the keyboard directive is clicked, just
 * before leaving map mode.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCandidateListView;

import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class ViewResetConsumer<T> implements ValueConsumer {
    public static final ViewResetConsumer INSTANCE = new ViewResetConsumer<>();

    @Override
    public final void accept(Object o) {
        // The cast requires the hierarchical candidate list view, even though only the
        // NavBaseSearchView reset is called.
        NavBaseSearchView navHierarchicalPoiSearchCandidateListView = (NavHierarchicalPoiSearchCandidateListView) o;
        Intrinsics.checkNotNullParameter(navHierarchicalPoiSearchCandidateListView, "it");
        navHierarchicalPoiSearchCandidateListView.resetSearch();
    }
}
