/*
 * Rewrites the traffic-delay fields of the ETA panel whenever the presenter's trafficDelaySeconds
 * or distanceUnit holder changes. It first blanks all four delay strings and sets the divider to
 * NO_TRAFFIC. Then, only for a positive delay, it splits the seconds into a primary and a
 * secondary duration and writes both along with WITH_TRAFFIC.
 */
package app.eta;

import android.util.Pair;

import com.obsatro.navui.viewkit.NavEtaPanelView.EtaPanelAttribute;
import com.obsatro.navui.viewkit.NavEtaPanelView.TrafficState;

import app.model.StateHolder.StateListener;
import app.text.quantity.QuantityDescriptor;
import app.screens.NavTextUtils;

public final class TrafficDelayUpdater implements StateListener {

    public final EtaPanelPresenter owner;

    public TrafficDelayUpdater(EtaPanelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        // Clean previous values
        owner.etaStrings.putString(EtaPanelAttribute.TOTAL_DELAY_VALUE, "");
        owner.etaStrings.putString(EtaPanelAttribute.TOTAL_DELAY_UNIT,  "");
        owner.etaStrings.putString(EtaPanelAttribute.SECONDARY_TOTAL_DELAY_VALUE, "");
        owner.etaStrings.putString(EtaPanelAttribute.SECONDARY_TOTAL_DELAY_UNIT,  "");
        owner.etaStrings.putEnum(EtaPanelAttribute.DIVIDER_STATE, TrafficState.NO_TRAFFIC);
        int delayInSeconds = owner.trafficDelaySeconds.value;
        // A zero or negative delay leaves the cleared state in place, so the panel shows empty
        // delay text and the no-traffic divider.
        if (delayInSeconds > 0) {
            // One seconds count yields two quantities, each with its own value and unit; all four
            // parts are resolved against context before they are written.
            Pair<QuantityDescriptor, QuantityDescriptor> duration = NavTextUtils.getDurationPair(
                    delayInSeconds);
            QuantityDescriptor primaryQuantity = duration.first;
            QuantityDescriptor secondaryQuantity = duration.second;
            owner.etaStrings.putString(EtaPanelAttribute.TOTAL_DELAY_VALUE,
                    primaryQuantity.value.resolve(owner.context));
            owner.etaStrings.putString(EtaPanelAttribute.TOTAL_DELAY_UNIT,
                    primaryQuantity.unit.resolve(owner.context));
            owner.etaStrings.putString(EtaPanelAttribute.SECONDARY_TOTAL_DELAY_VALUE,
                    secondaryQuantity.value.resolve(owner.context));
            owner.etaStrings.putString(EtaPanelAttribute.SECONDARY_TOTAL_DELAY_UNIT,
                    secondaryQuantity.unit.resolve(owner.context));
            // This overwrites the NO_TRAFFIC divider set above, so the divider matches whether
            // delay text was written.
            owner.etaStrings.putEnum(EtaPanelAttribute.DIVIDER_STATE, TrafficState.WITH_TRAFFIC);
        }
    }
}
