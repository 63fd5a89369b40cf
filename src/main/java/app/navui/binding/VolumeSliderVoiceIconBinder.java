/*
 * Switches the voice instruction button's icon with the model's mode switch state by setting the
 * level of the button's level-list drawable.
 */
package app.navui.binding;

import android.graphics.drawable.LevelListDrawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

/**
 * Listener for updating the icon based on the voice instruction state.
 */
public final class VolumeSliderVoiceIconBinder implements Model.Listener {
    public final SigVolumeSliderView view;

    public VolumeSliderVoiceIconBinder(final SigVolumeSliderView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // True selects level 1 and false level 0. The drawable must be a LevelListDrawable or the
        // cast throws, and the image for each level comes from that drawable.
        final int currentIcon = view.model.getBoolean(NavVolumeSliderView.VolumeSliderProperty.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE)
                ? 1
                : 0;
        ((LevelListDrawable) view.voiceInstructionButton.getImageDrawable()).setLevel(currentIcon);
    }
}
