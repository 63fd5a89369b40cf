/*
 * Position-info listener that publishes each RoadSign it receives into a PositionStateSource,
 * wrapped with Maybe.of so the holder's value stays a Maybe.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RoadSign;
import app.data.Maybe;

public final class PositionListener2 implements CurrentPositionTask.PositionInfoListener {
    public final PositionStateSource target;

    @Override
    public final void onInfo(RoadSign roadSign) {
        target.setValue(Maybe.of(roadSign));
    }

    public PositionListener2(PositionStateSource target) {
        this.target = target;
    }
}
