/*
 * Model listener that enables the cancel button only when ENABLE_BUTTON is true, reading the flag
 * again on every model change.
 */
package app.mapview.animation;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.sigmapviewkit.SigMapCircularProgressView;

public final class ButtonEnabledUpdater implements Model.Listener {
    public final SigMapCircularProgressView view;

    public ButtonEnabledUpdater(SigMapCircularProgressView view) {
        this.view = view;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMapCircularProgressView view = this.view;
        // Boolean.TRUE.equals treats a missing or null ENABLE_BUTTON as false, so the button stays
        // disabled.
        this.view.cancelButton.getView().setEnabled(Boolean.TRUE.equals(view.model.getBoolean(NavCircularProgressView.CircularProgressProperty.ENABLE_BUTTON)));
    }
}
