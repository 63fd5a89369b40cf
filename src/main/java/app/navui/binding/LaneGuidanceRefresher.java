/*
 * A model listener that asks the lane guidance view for an immediate layout pass through
 * requestLayoutNow whenever its model changes, without reading any value from the model.
 */
package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLaneGuidanceView;

public final class LaneGuidanceRefresher implements Model.Listener {

    @NonNull
    public final SigLaneGuidanceView laneGuidance;

    public LaneGuidanceRefresher(@NonNull final SigLaneGuidanceView laneGuidance) {
        this.laneGuidance = laneGuidance;
    }

    @Override
    public final void onChanged() {
        final SigLaneGuidanceView laneGuidance = this.laneGuidance;
        final String TAG = SigLaneGuidanceView.TAG;

        laneGuidance.requestLayoutNow();
    }
}
