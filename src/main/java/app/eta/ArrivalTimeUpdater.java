/*
 * Rewrites the arrival-time fields of the ETA panel whenever the presenter's arrivalTimeMillis or
 * nextStopTime holder changes, reading both values back from the presenter and writing time-zone
 * text, clock value and clock format into its shared etaStrings writer.
 */
package app.eta;

import android.text.format.DateFormat;

import com.obsatro.navui.viewkit.NavEtaPanelView.EtaPanelAttribute;

import app.model.StateHolder.StateListener;
import app.text.quantity.QuantityDescriptor;
import app.screens.NavTextUtils;
import app.util.DebugFlags;

public final class ArrivalTimeUpdater implements StateListener {

    public final EtaPanelPresenter owner;

    public ArrivalTimeUpdater(EtaPanelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        final long arrivalTimeMillis = owner.arrivalTimeMillis.value;
        // An arrival time of -1 is rejected outright instead of being formatted as a clock time.
        if (arrivalTimeMillis == -1) {
            throw new AssertionError("Invalid ETA from TaskKit. Needs " +
                    "to be investigated: got " + arrivalTimeMillis);
        }
        QuantityDescriptor arrivalTime;
        int timeZoneOffset = owner.nextStopTime.value;
        // A nonzero nextStopTime offset gets offset text; zero writes an empty string, which
        // clears any earlier zone text.
        owner.etaStrings.putString(EtaPanelAttribute.ARRIVAL_TIME_ZONE, (timeZoneOffset != 0) ?
            NavTextUtils.getOffsetText(timeZoneOffset).resolve(owner.context) : "");
        // The device's 24-hour setting selects the clock formatter; the descriptor's unit part
        // fills ARRIVAL_TIME_FORMAT.
        if (DateFormat.is24HourFormat(owner.context)) {
            arrivalTime = NavTextUtils.formatClockTime24(arrivalTimeMillis);
        } else {
            arrivalTime = NavTextUtils.formatClockTime12(arrivalTimeMillis);
        }
        if (DebugFlags.ENABLED) {
            arrivalTime.value.resolve(owner.context);
        }
        owner.etaStrings.putString(EtaPanelAttribute.ARRIVAL_TIME_VALUE,
                arrivalTime.value.resolve(owner.context));
        owner.etaStrings.putString(EtaPanelAttribute.ARRIVAL_TIME_FORMAT,
                arrivalTime.unit.resolve(owner.context));
    }
}
