package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteRange;

public final class PositionListener implements CurrentPositionTask.MotionListener {
    public final MotionFlagState target;

    /**
     * Only the flag is forwarded; the motion range is ignored.
     */
    @Override
    public final void onMotionChanged(RouteRange motion, boolean value) {
        target.setValue(value);
    }

    public PositionListener(MotionFlagState target) {
        this.target = target;
    }
}
