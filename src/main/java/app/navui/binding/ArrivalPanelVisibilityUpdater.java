/*
 * Listens for model changes and copies the destination type image visibility from the model reader
 * onto the large arrival panel's destination type image.
 */
package app.navui.binding;

import app.model.ModelReader;
import app.navview.Visibility2;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

public final class ArrivalPanelVisibilityUpdater implements Model.Listener {
    public final SigLargeSizeArrivalPanelView view;
    public final ModelReader model;

    public ArrivalPanelVisibilityUpdater(SigLargeSizeArrivalPanelView view, ModelReader model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        Visibility2 visibility = (Visibility2) this.model.getEnum(NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_VISIBILITY);
        // When the model holds no value, the image keeps the visibility it already had instead of
        // being reset to a default.
        if (visibility != null) {
            visibility.applyTo(this.view.destinationTypeImage);
        }
    }
}
