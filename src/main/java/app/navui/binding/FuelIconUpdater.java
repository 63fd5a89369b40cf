/*
 * A model listener that copies the FUEL_ICON drawable from the fuel label's model into its fuel
 * type icon view each time the model changes, resolving the drawable with the label's context.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFuelInfoLabelView;
import com.obsatro.navui.viewkit.NavFuelInfoLabelView;

public final class FuelIconUpdater implements Model.Listener {

    public final SigFuelInfoLabelView fuelInfoLabel;

    public FuelIconUpdater(
            final SigFuelInfoLabelView fuelInfoLabel) {
        this.fuelInfoLabel = fuelInfoLabel;
    }

    @Override
    public final void onChanged() {
        final SigFuelInfoLabelView fuelInfoLabel = this.fuelInfoLabel;
        final Drawable icon = fuelInfoLabel.model.getDrawable(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_ICON,
                fuelInfoLabel.getContext());

        fuelInfoLabel.fuelTypeIcon.setImageDrawable(icon);
    }
}
