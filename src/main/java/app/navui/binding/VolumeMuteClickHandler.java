/*
 * Click listener for a volume slider that, on any click, notifies every callback registered under
 * the model's VOLUME_MUTE_LISTENER key by calling its reset method.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

import app.navview.ResetListener;
import app.text.ClickListener;

public final class VolumeMuteClickHandler implements ClickListener {
    public final SigVolumeSliderView sliderView;

    public VolumeMuteClickHandler(SigVolumeSliderView sigVolumeSliderView) {
        this.sliderView = sigVolumeSliderView;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        // Each callback must be a ResetListener; the clicked view is not passed on, and with no
        // callbacks nothing happens.
        for (Object callback : this.sliderView.model.getModelCallbacks(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_LISTENER)) {
            ((ResetListener) callback).onReset();
        }
    }
}
