/*
 * Click listener for the volume slider that notifies every playback listener the slider's model
 * registers under VOICE_INSTRUCTION_LISTENER, and ignores the clicked view.
 */
package app.navui.binding;

import android.view.View;

import app.navview.PlaybackListener;
import app.text.ClickListener;

import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

public final class VolumeSliderClickListener implements ClickListener {

    public final SigVolumeSliderView volumeSliderView;

    public VolumeSliderClickListener(final SigVolumeSliderView volumeSliderView) {
        this.volumeSliderView = volumeSliderView;
    }

    @Override
    public void onClick(final View view) {
        for (Object obj : volumeSliderView.model.getModelCallbacks(NavVolumeSliderView.VolumeSliderProperty.VOICE_INSTRUCTION_LISTENER)) {
            // Each callback must be a PlaybackListener, or the cast throws mid-loop and the
            // remaining listeners are skipped.
            final PlaybackListener listener = (PlaybackListener) obj;
            listener.onPlaybackChanged();
        }
    }
}
