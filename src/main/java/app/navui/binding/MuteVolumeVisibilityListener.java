package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMuteVolumeView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;

import app.navview.Visibility2;
import app.screen.NavUtils;

/**
 * A callback that updates the visibility of the {@link SigMuteVolumeView mute volume view} when the model
 * changes.
 *
 * @see NavMuteVolumeView.MuteVolumeViewKey#VISIBILITY
 */
public final class MuteVolumeVisibilityListener implements Model.Listener {
    public final SigMuteVolumeView muteView;

    @Override
    public final void onChanged() {
        SigMuteVolumeView muteView = this.muteView;

        // Unlike the arrival panel listener, there is no null check here, so the model must always
        // hold a VISIBILITY value.
        Visibility2 visibility = (Visibility2) muteView.model.getEnum(NavMuteVolumeView.MuteVolumeViewKey.VISIBILITY);

        NavUtils.setVisibilityIfChanged(muteView.rootView, visibility.value);
    }

    public MuteVolumeVisibilityListener(SigMuteVolumeView muteView) {
        this.muteView = muteView;
    }
}
