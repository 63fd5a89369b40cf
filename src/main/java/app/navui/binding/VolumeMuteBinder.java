/*
 * Sets the level of the volume button's level-list drawable from the mute state in the slider's
 * model on every model change.
 */
package app.navui.binding;

import android.graphics.drawable.LevelListDrawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

public final class VolumeMuteBinder implements Model.Listener {
    public final SigVolumeSliderView sliderView;

    public VolumeMuteBinder(SigVolumeSliderView sliderView) {
        super();
        this.sliderView = sliderView;
    }

    @Override
    public void onChanged() {
        final SigVolumeSliderView sliderView = this.sliderView;
        // The button's drawable must be a LevelListDrawable, otherwise the cast throws.
        final LevelListDrawable drawable = (LevelListDrawable) sliderView.volumeButton.getImageDrawable();
        final boolean isMuted = sliderView.model.getBoolean(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_SWITCH_BUTTON_STATE);
        // Muted selects level 1, unmuted level 0.
        drawable.setLevel(isMuted ? 1 : 0);
    }
}
