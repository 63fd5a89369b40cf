/*
 * Callback that writes the first loaded shield label of one slot into the location preview's popup
 * model. The label's style goes under the slot's display-data key and its text under the slot's
 * text key.
 */
package app.screens;

import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;
import app.telrirex.ShieldLabel;

import java.util.List;
import java.util.Objects;

public final class PrilaRiaLabelsCallback implements LabelsCallback {
    public final LocationPreviewScreenImpl screen;
    public final LocationPreviewScreenImpl.PrilaRiaSlot slot;

    public PrilaRiaLabelsCallback(LocationPreviewScreenImpl locationPreviewScreenImpl, LocationPreviewScreenImpl.PrilaRiaSlot prilaRiaSlot) {
        this.screen = locationPreviewScreenImpl;
        this.slot = prilaRiaSlot;
    }

    @Override
    public final void onLabelsLoaded(List list) {
        LocationPreviewScreenImpl locationPreviewScreenImpl = this.screen;
        LocationPreviewScreenImpl.PrilaRiaSlot prilaRiaSlot = this.slot;
        Objects.requireNonNull(locationPreviewScreenImpl);
        // Only the first label is shown, and any others are dropped. An empty list clears the slot
        // by storing a null style and empty text.
        if (!list.isEmpty()) {
            ShieldLabel shieldLabel = (ShieldLabel) list.get(0);
            locationPreviewScreenImpl.popupModel.putObject(prilaRiaSlot.displayDataKey, shieldLabel.style);
            locationPreviewScreenImpl.popupModel.putString(prilaRiaSlot.textKey, shieldLabel.text);
        } else {
            locationPreviewScreenImpl.popupModel.putObject(prilaRiaSlot.displayDataKey, null);
            locationPreviewScreenImpl.popupModel.putString(prilaRiaSlot.textKey, "");
        }
    }
}
