/*
 * A model listener that copies the DIRECTION_TEXT_COLOR integer from the view's model onto its
 * direction label's text colour.
 */
package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkPrilaRiaView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView;

public final class PrilaRiaColorUpdater implements Model.Listener {

    public PrilaRiaColorUpdater(@NonNull final SigMohawkPrilaRiaView prilaRia) {
        this.prilaRia = prilaRia;
    }

    @NonNull
    public final SigMohawkPrilaRiaView prilaRia;

    @Override
    public final void onChanged() {
        final SigMohawkPrilaRiaView prilaRia = this.prilaRia;
        final int unsetValue = SigMohawkPrilaRiaView.UNSET_VALUE;
        final Integer etaLabelColor = prilaRia.model.getInt(NavMohawkPrilaRiaView.PrilaRiaViewKey
                .DIRECTION_TEXT_COLOR);

        // A missing colour is skipped, so the label keeps whatever colour it had rather than being
        // reset.
        if (null != etaLabelColor) {
            prilaRia.directionLabel.setTextColor(etaLabelColor);
        }
    }
}
