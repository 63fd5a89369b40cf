/*
 * Model listener that shows or hides the mini app's mute volume view from the MUTE_BUTTON_VISIBLE
 * flag in the view's model.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;
import com.obsatro.navui.viewkit.NavMiniAppView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;

import app.navview.Visibility2;

public final class MiniAppMuteUpdater implements Model.Listener {
    public final SigLargeMiniAppView view;

    public MiniAppMuteUpdater(SigLargeMiniAppView sigLargeMiniAppView) {
        this.view = sigLargeMiniAppView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigLargeMiniAppView view = this.view;
        int initMarker = SigLargeMiniAppView.INIT_MARKER;
        // Boolean.TRUE.equals treats an unset (null) flag as false.
        boolean equals = Boolean.TRUE.equals(view.model.getBoolean(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_VISIBLE));
        // The hidden state is GONE, not invisible, so the mute view takes no layout space.
        view.muteVolumeView.getModel().putEnum(NavMuteVolumeView.MuteVolumeViewKey.VISIBILITY, equals ? Visibility2.VISIBLE : Visibility2.GONE);
    }
}
