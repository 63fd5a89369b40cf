/*
 * Unregisters a RemainingRangeSetting's alert listener from an AlertController, undoing
 * RemainingRangeAddCallback when the setting is destroyed.
 */
package app.alerts;

import app.alerts2.AlertController;
import app.data.ValueConsumer;

public final class RemainingRangeRemoveCallback implements ValueConsumer<AlertController> {
    public final RemainingRangeSetting rangeSetting;

    public RemainingRangeRemoveCallback(RemainingRangeSetting setting) {
        rangeSetting = setting;
    }

    @Override
    public final void accept(AlertController alertController) {
        alertController.removeListener(rangeSetting.rangeListener);
    }
}
