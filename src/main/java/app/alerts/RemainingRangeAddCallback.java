/*
 * Registers a RemainingRangeSetting's alert listener on an AlertController once one is available,
 * so that alert show and hide events make the setting refresh.
 */
package app.alerts;

import app.alerts2.AlertController;
import app.data.ValueConsumer;

public final class RemainingRangeAddCallback implements ValueConsumer<AlertController> {
    public final RemainingRangeSetting rangeSetting;

    public RemainingRangeAddCallback(RemainingRangeSetting setting) {
        rangeSetting = setting;
    }

    @Override
    public final void accept(AlertController alertController) {
        alertController.addListener(rangeSetting.rangeListener);
    }
}
