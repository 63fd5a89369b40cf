package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFullTextSearchView;

import app.model.ModelReader;

/**
 * Reapplies the whole search model to the view on any change.
 */
public final class FullTextSearchBinder implements Model.Listener {

    public final SigFullTextSearchView view;
    public final ModelReader searchModel;


    /**
     * Constructs a new {@link app.navui.binding.FullTextSearchBinder} instance.
     */
    public FullTextSearchBinder(SigFullTextSearchView view, ModelReader searchModel) {
        this.view = view;
        this.searchModel = searchModel;
    }

    @Override
    public void onChanged() {
        // Every change redoes the full apply, not only the changed property.
        SigFullTextSearchView.applySearchModel(this.view, this.searchModel);
    }
}
