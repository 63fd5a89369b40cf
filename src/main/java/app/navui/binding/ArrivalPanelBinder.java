/*
 * Listens for model changes and copies the destination-direction visibility setting from the
 * settings reader onto the large arrival panel's destinationDirection view. Each onChanged call
 * reads the enum again, so the view follows the latest value.
 */
package app.navui.binding;

import app.model.ModelReader;
import app.navview.Visibility2;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

/**
 * Binds visibility of {@code destinationDirection}.
 */
public final class ArrivalPanelBinder implements Model.Listener {

    public final SigLargeSizeArrivalPanelView arrivalPanelView;
    public final ModelReader settings;

    public ArrivalPanelBinder(SigLargeSizeArrivalPanelView arrivalPanelView, ModelReader settings) {
        this.arrivalPanelView = arrivalPanelView;
        this.settings = settings;
    }

    @Override
    public void onChanged() {
        SigLargeSizeArrivalPanelView view = arrivalPanelView;
        ModelReader settings = this.settings;
        Visibility2 visibility =
                (Visibility2) settings.getEnum(
                        NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_DIRECTION_VISIBILITY);
        // A missing setting leaves the view's current visibility as it is rather than resetting
        // it.
        if (visibility != null) {
            visibility.applyTo(view.destinationDirection);
        }
    }
}
