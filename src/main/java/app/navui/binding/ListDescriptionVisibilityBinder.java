/*
 * Model listener that applies the list description visibility from the view's model to the
 * description label.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

import app.navview.Visibility2;
import app.screen.NavUtils;

public final class ListDescriptionVisibilityBinder implements Model.Listener {
    public final SigListView view;

    public ListDescriptionVisibilityBinder(final SigListView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        Visibility2 visibility = (Visibility2) view.model
                .getEnum(NavListView.ListAttribute.LIST_DESCRIPTION_VISIBILITY);

        // With no value set, the label keeps its current visibility; otherwise the enum's value is
        // passed on.
        if (visibility != null) {
            NavUtils.setVisibilityIfChanged(view.descriptionLabel.getView(), visibility.value);
        }
    }
}
