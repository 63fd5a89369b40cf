package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import app.data.Result2;
import app.navview.ListAdapterContract;

/**
 * Listener that passes the user's numeric input on to the search adapter.
 */
public final class SearchResultsUpdater implements Model.Listener {
    /**
     * Create instance of SearchResultsUpdater.
     *
     * @param searchRecycler recycler view to update.
     * @param model View model.
     */
    public SearchResultsUpdater(
            @NonNull final SigSearchRecyclerView searchRecycler,
            @NonNull final Model model) {
        this.searchRecycler = searchRecycler;
        this.model = model;
    }

    @NonNull
    public final SigSearchRecyclerView searchRecycler;

    @NonNull
    public final Model model;

    @Override
    public final void onChanged() {
        final SigSearchRecyclerView searchRecycler = this.searchRecycler;
        final Model model = this.model;

        // The input is read from the recycler's own model; the model passed to the constructor is
        // only forwarded to SearchFilterApplier.
        final String searchUserInput = searchRecycler.model
                .getString(NavSearchRecyclerView.RecyclerViewProperty.USER_NUMERIC_INPUT);

        // When no adapter is set, nothing happens and the input is not kept for a later change.
        Result2.ofNullable((ListAdapterContract) searchRecycler.model.getObject(
                NavSearchRecyclerView.RecyclerViewProperty.ADAPTER))
                .ifPresent(new SearchFilterApplier(searchRecycler, searchUserInput, model));
    }
}
