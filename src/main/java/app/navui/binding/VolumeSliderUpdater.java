/*
 * Reads the volume slider visibility from the slider view's model on each change and applies it to
 * the slider; with no value, the slider keeps its current visibility.
 */
package app.navui.binding;

import app.navview.Visibility2;

import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

public final class VolumeSliderUpdater implements Model.Listener {
    public final SigVolumeSliderView view;

    public VolumeSliderUpdater(SigVolumeSliderView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // The stored enum must be a Visibility2, or the cast throws.
        Visibility2 visibility = (Visibility2) this.view.model.getEnum(NavVolumeSliderView.VolumeSliderProperty.VOLUME_SLIDER_VISIBILITY);
        NavSlider slider = this.view.volumeBar;
        if (visibility != null) {
            visibility.applyTo(slider);
        }
    }
}
