package app.screens.popup;

import app.data.ValueConsumer;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.RoutePlanningController;

/**
 * Binds a new ETA calculator to the popup model of the context popup it serves.
 */
public final class EtaCalculatorBinder implements ValueConsumer<RoutePlanningController> {
    public final MapContextPopupController popup;

    public EtaCalculatorBinder(MapContextPopupController popup) {
        this.popup = popup;
    }

    @Override
    public void accept(RoutePlanningController calculator) {
        calculator.setUiModel(popup.popupModel);
    }
}
