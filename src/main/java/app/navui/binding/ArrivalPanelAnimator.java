package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;

/**
 * Starts the fade animation of the weather icon when the model changes.
 */
public final class ArrivalPanelAnimator implements Model.Listener {
    public final SigLargeSizeArrivalPanelView arrivalView;

    @Override
    public final void onChanged() {
        SigLargeSizeArrivalPanelView arrivalView = this.arrivalView;
        arrivalView.weatherIcon.startAnimation(arrivalView.fadeAnimation);
    }

    public ArrivalPanelAnimator(SigLargeSizeArrivalPanelView arrivalView) {
        this.arrivalView = arrivalView;
    }
}
