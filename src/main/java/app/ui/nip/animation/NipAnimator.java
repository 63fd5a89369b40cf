/*
 * Runs next-instruction animations one at a time from a FIFO queue, with a handler on the main
 * looper. playForward and playBackward enqueue a LaneGuidanceAnimation and call startNext, which
 * starts the head of the queue only when nothing is current. Each animation reports to the shared
 * QueueListener, which passes the result on to the caller's listener from the map, clears current
 * and starts the next one. reset empties everything and cancels the old QueueListener.
 */
package app.ui.nip.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;

import app.guidance.instruction2.LabelWidth;

import java.util.ArrayDeque;
import java.util.HashMap;

public class NipAnimator {

    public class QueueListener implements NipAnimation.AnimationListener {

        public boolean cancelled;

        @Override
        public void onFinished(final NipAnimation animation) {
            // This listener belongs to an earlier reset, so its animation's finish must not
            // advance the new queue.
            if (cancelled) {
                return;
            }
            // playForward stores null here, so no caller listener is notified for those
            // animations.
            final NipAnimation.AnimationListener forwardListener = listeners.remove(animation);
            if (forwardListener != null) {
                listeners.remove(animation);
                forwardListener.onFinished(animation);
            }
            // The identity check stops a finish from a non-current animation from clearing the one
            // that is running.
            if (animation == current) {
                current = null;
            }
            startNext();
        }
    }

    public final Context context;
    public final SigNextInstructionContainerView containerView;

    public final ArrayDeque<NipAnimation> queue;
    public final HashMap<NipAnimation, NipAnimation.AnimationListener> listeners;

    public NipAnimation current;
    public final Handler handler;

    public QueueListener queueListener;
    public LabelWidth layoutType;

    public NipAnimator(final Context context, final SigNextInstructionContainerView containerView) {
        this.queue = new ArrayDeque<>();
        this.listeners = new HashMap<>();
        this.context = context;
        this.containerView = containerView;
        this.handler = new Handler(Looper.getMainLooper());
        reset();
    }

    public void reset() {
        if (queueListener != null) {
            queueListener.cancelled = true;
        }
        current = null;
        queue.clear();
        listeners.clear();
        // A fresh listener means animations queued after the reset report to an uncancelled
        // instance.
        queueListener = new QueueListener();
    }

    public void playForward() {
        final NipAnimation animation =
                new LaneGuidanceAnimation(context, handler, containerView, containerView.getInfoProvider());
        animation.direction = NipAnimation.Direction.FORWARD;
        listeners.put(animation, null);
        queue.add(animation);
        startNext();
    }

    public void playBackward(final NipAnimation.AnimationListener listener) {
        final NipAnimation animation =
                new LaneGuidanceAnimation(context, handler, containerView, containerView.getInfoProvider());
        animation.direction = NipAnimation.Direction.BACKWARD;
        listeners.put(animation, listener);
        queue.add(animation);
        startNext();
    }

    public final void startNext() {
        if (current != null) {
            return;
        }
        current = queue.poll();
        if (current != null) {
            current.listener = queueListener;
            current.start();
        }
    }
}
