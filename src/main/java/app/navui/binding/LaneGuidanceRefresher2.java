/*
 * On each change of the model it listens to, has the lane guidance view refresh its electronic
 * toll display.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLaneGuidanceView;

public final class LaneGuidanceRefresher2 implements Model.Listener {

    public final SigLaneGuidanceView view;

    public LaneGuidanceRefresher2(SigLaneGuidanceView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateElectronicTollView();
    }
}
