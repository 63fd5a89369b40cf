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
        // Registered for NOTIFICATION_VISIBLE alone; each change recomputes the notification visibility.
        SigFullTextSearchView.updateNotificationVisibility(this.view, this.searchModel);
    }
}
