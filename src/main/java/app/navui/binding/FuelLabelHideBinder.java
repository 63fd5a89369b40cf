/*
 * On each change of the model it listens to, asks the fuel info label view to update the fuel name
 * it shows.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFuelInfoLabelView;

public final class FuelLabelHideBinder implements Model.Listener {

    public final SigFuelInfoLabelView view;

    public FuelLabelHideBinder(SigFuelInfoLabelView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateFuelName();
    }
}
