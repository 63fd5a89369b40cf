/*
 * An Action that, when executed, detaches one click listener from a model's favorite-button click
 * property. It keeps the model and listener given at construction, so the instance that was
 * registered earlier is the one removed.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.text.ClickListener;
import app.util.Action;

public final class FavoriteClickUnregister implements Action {
    public final Model model;
    public final ClickListener listener;

    public FavoriteClickUnregister(Model model, ClickListener clickListener) {
        this.model = model;
        this.listener = clickListener;
    }

    @Override
    public final void execute() {
        this.model.removeModelCallback(NavArrivalPanelView.ArrivalPanelProperty.FAVORITE_BUTTON_CLICK_LISTENER, this.listener);
    }
}
