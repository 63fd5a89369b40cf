/*
 * Holds the shared NipState, the container view, the handler, the direction and the duration for
 * next-instruction animations, and defines how completion is reported. A subclass implements start
 * and calls notifyFinished when it is done. NipAnimator assigns listener just before calling
 * start.
 */
package app.ui.nip.animation;

import android.os.Handler;

import com.obsatro.navui.sigviewkit.SigChainedInstructionView;
import com.obsatro.navui.sigviewkit.SigLaneGuidanceView;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

/**
 * Base class for all Animation objects.
 */
public abstract class NipAnimation {

    /**
     * With no listener, nothing is reported. A zero duration calls the listener synchronously
     * inside the caller. Otherwise the call is posted as an AnimationDispatchTask and runs on a
     * later pass of the handler's looper.
     */
    public void notifyFinished() {
        if (listener != null) {
            if (durationMs == 0) {
                listener.onFinished(this);
            } else {
                handler.post(new AnimationDispatchTask(this));
            }
        }
    }

    public enum Direction { FORWARD, BACKWARD }

    public interface AnimationListener {
        void onFinished(NipAnimation animation);
    }

    public AnimationListener listener;
    public final NipState state;
    public final SigNextInstructionContainerView containerView;
    public final Handler handler;
    public Direction direction;
    public final int durationMs;

    public NipAnimation (
            final Handler handler, final SigNextInstructionContainerView containerView,
            final NipState state, final int durationMs
    ) {
        this.handler = handler;
        this.containerView = containerView;
        this.state = state;
        // Defaults to FORWARD; callers set direction before start runs.
        this.direction = Direction.FORWARD;
        this.durationMs = durationMs;
    }

    public SigChainedInstructionView getChainedView() {
        return containerView.getChainedInstructionView();
    }

    public SigLaneGuidanceView getLaneGuidanceView() {
        return containerView.getSigLaneGuidanceView();
    }

    public SigNextInstructionView getNextInstructionView() {
        return containerView.getNextInstructionView();
    }

    public abstract void start();

}
