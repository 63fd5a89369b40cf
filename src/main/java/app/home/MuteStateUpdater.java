/*
 * Recomputes the mute button's label, drawable level and active flag from the owner's three
 * boolean states and writes all three into the home model.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;

public final class MuteStateUpdater implements StateHolder.StateListener {
    @NonNull
    public final MuteButtonController owner;

    public MuteStateUpdater(@NonNull final MuteButtonController owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        final boolean isMuted = owner.muteState.value;
        final boolean alertsOnly = owner.alertsOnlyState.value;
        final boolean alertsActive = owner.alertsActiveState.value;
        // Muted outranks alerts-only. For example, muted=true with alertsOnly=true gives the muted
        // label, muted=false with alertsOnly=true gives alerts-only, and both false gives unmuted.
        final int label = isMuted ? R.string.navui_mute_button_animation_label_muted :
                alertsOnly ? R.string.navui_mute_button_animation_label_alerts_only :
                        R.string.navui_mute_button_animation_label_unmuted ;
        // This uses the same precedence as the label, so the text and the icon level always
        // describe the same state.
        final NavMuteVolumeView.MuteState muteState = isMuted ? NavMuteVolumeView.MuteState.MUTED :
                alertsOnly ? NavMuteVolumeView.MuteState.ALERTS_ONLY :
                        NavMuteVolumeView.MuteState.UNMUTED;
        owner.homeModel.putStringResource(NavHomeView.HomeViewAttribute.MUTE_BUTTON_TEXT, label);
        owner.homeModel.putEnum(NavHomeView.HomeViewAttribute.MUTE_BUTTON_DRAWABLE_LEVEL, muteState);
        // The active flag follows alertsActive alone, whatever the mute choice above.
        owner.homeModel.putBoolean(NavHomeView.HomeViewAttribute.MUTE_BUTTON_ACTIVE, alertsActive);
    }
}
