/*
 * Applies the model's mute icon visibility to the volume slider's button on each model change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

import app.navview.Visibility2;

public final class VolumeMuteIconUpdater implements Model.Listener {

    public final SigVolumeSliderView sliderView;

    public VolumeMuteIconUpdater(final SigVolumeSliderView sliderView) {
        this.sliderView = sliderView;
    }

    @Override
    public final void onChanged() {
        Visibility2 visibility = (Visibility2) sliderView.model.getEnum(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_ICON_VISIBILITY);
        // A null visibility leaves the button as it was. Otherwise the Visibility2 value applies
        // itself to the button.
        if (visibility != null) {
            visibility.applyTo(sliderView.volumeButton);
        }
    }
}
