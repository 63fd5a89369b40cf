/*
 * Receives weather info for the map context popup, writes it into the popup model and switches the
 * live info mode to weather. Before that it updates the destination entry: empty when the popup
 * ETA setting is off, otherwise an arrival time formatted by the device's 12 or 24 hour
 * preference.
 */
package app.nav.ui;

import android.text.format.DateFormat;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.data.ValueConsumer;
import app.screens.MapScreenController.MapContextKey;
import app.screens.NavTextUtils;
import app.parking.info.DestinationInfo;
import app.parking.info.WeatherInfo;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

public final class MapPopupInfoListener implements ValueConsumer {

    public final ArrivalTimeHandler host;

    public MapPopupInfoListener(ArrivalTimeHandler ArrivalTimeHandler) {

        this.host = ArrivalTimeHandler;
    }

    @Override
    public final void accept(Object value) {

        ArrivalTimeHandler arrivalTimeHandler = this.host;
        // The consumed value must be a WeatherInfo, or this cast fails.
        WeatherInfo weatherInfo = (WeatherInfo) value;
        MapContextPopupController controller = arrivalTimeHandler.owner;
        // With this setting off, the destination info is set to the empty value instead of an
        // arrival time.
        if (!controller.settings.getBoolean("com.obsatro.navui.setting.search.show_eta_in_map_context_popup", false)) {
            controller.popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_DESTINATION_INFO, DestinationInfo.EMPTY);
        } else {
            long duration = controller.routeTask.getDuration();
            // A duration of -1 leaves the destination entry as it already was rather than clearing
            // it.
            if (duration != -1L) {
                QuantityDescriptor formatClockTime24;
                // Example: with 24-hour format on the device, formatClockTime24 is used; otherwise
                // the 12-hour form is used.
                if (DateFormat.is24HourFormat(controller.context)) {
                    formatClockTime24 = NavTextUtils.formatClockTime24(duration);
                } else {
                    formatClockTime24 = NavTextUtils.formatClockTime12(duration);
                }
                DestinationInfo destinationInfo = new DestinationInfo(new ThemeDrawableDescriptor(R.attr.navui_mapContextPopupSetPlanThrillDestinationIcon), formatClockTime24);
                controller.popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_DESTINATION_INFO, destinationInfo);
            }
        }
        // The mode and weather are written in every case, after the destination entry.
        arrivalTimeHandler.owner.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_LIVE_INFO_MODE, NavMapContextPopupView.LiveInfoMode.WEATHER);
        arrivalTimeHandler.owner.popupModel.putValueObject(MapContextKey.MAP_CONTEXT_POPUP_WEATHER_INFO, weatherInfo);
    }
}
