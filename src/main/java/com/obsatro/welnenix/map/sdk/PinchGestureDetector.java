package com.obsatro.welnenix.map.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

public final class PinchGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Span ratios changing by 0.01 or less within 100 ms are ignored when the pinch velocity is
     * estimated.
     */
    private static final float SPAN_VELOCITY_SCALE_THRESHOLD = 0.01f;
    private static final long TIME_THRESHOLD_MILLIS = 100;
    /**
     * Time relative to the last changed event, that the gesture can be sure to be over.
     */
    public static final long TIME_UNTIL_PINCH_END = TIME_THRESHOLD_MILLIS;

    private float mDownSpan;
    private ScaleGestureDetector mScaleGestureDetector;
    private final Interaction mInteraction;
    private final RateOfChangeCalculatorFloat mSpanVelocityCalculator;
    private final EventPoints mDownFingers;
    private final EventPoints mMoveFingers;
    private final EventPoints mPrevFingers;

    /**
     * Initialize the objects that detect pinches and converts them behaviors. When a pinch is detected,
     * {@link Interaction#pinchBegin} is called.
     *
     * @param context
     *            The application context
     * @param interaction
     *            The interaction object that can be used to set map interactions.
     */
    public PinchGestureDetector(Context context, Interaction interaction) {
        mSpanVelocityCalculator = new RateOfChangeCalculatorFloat(SPAN_VELOCITY_SCALE_THRESHOLD, TIME_THRESHOLD_MILLIS);
        mDownFingers = new EventPoints();
        mMoveFingers = new EventPoints();
        mPrevFingers = new EventPoints();
        // Starts at 1 to avoid dividing by zero before a pinch has begun.
        mDownSpan = 1;

        mInteraction = interaction;
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        disableAnchoredScale(context);
    }

    /**
     * setQuickScaleEnabled exists from API 19; without it, double-tap-and-drag would scale instead
     * of going to the tap handling.
     */
    @TargetApi(19)
    private void disableAnchoredScale(Context context) {
        //Disable quick scale (anchored double-tap-and-drag scaling).
        mScaleGestureDetector.setQuickScaleEnabled(false);
    }

    private static Point pointfToPoint(PointF from) {
        return new Point((int)from.x, (int)from.y);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // Despite its name, this is the current span; divided by the start span it gives the
        // scale, e.g. 300 / 200 = 1.5.
        final float scaleFactor = mMoveFingers.calcSpan();
        final Point anchor = pointfToPoint(mMoveFingers.findAnchor(mPrevFingers));
        final float scaleDelta = (scaleFactor / mDownSpan);
        mPrevFingers.set(mMoveFingers);
        mSpanVelocityCalculator.addValue(scaleDelta, detector.getEventTime());
        mInteraction.pinchUpdate(anchor, scaleDelta);

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // If no two-finger down event was recorded, the current fingers serve as the start, giving
        // an initial scale of 1.
        mPrevFingers.set(mDownFingers.size() < 2 ? mMoveFingers : mDownFingers);
        mDownSpan = mPrevFingers.calcSpan();
        final Point anchor = pointfToPoint(mMoveFingers.findAnchor(mPrevFingers));
        final float initialScale = 1f;
        mSpanVelocityCalculator.reset(initialScale, detector.getEventTime());
        mInteraction.pinchBegin(anchor);

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        float rateOfChange = 0.0f;
        // A scale end that comes more than 100 ms after the last event means the fingers stopped,
        // so no fling rate is passed.
        if (detector.getTimeDelta() <= TIME_THRESHOLD_MILLIS) {
            rateOfChange = mSpanVelocityCalculator.getRateOfChange();
        }

        mInteraction.pinchEnd(rateOfChange);

        mPrevFingers.reset();
    }

    /**
     * Processes the motion event.
     *
     * @param event
     *            The motion event to be processed.
     *
     * @return <code>true</code> if this MotionEvent has been consumed, <code>false</code> otherwise.
     */
    public boolean processMotionEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // Finger positions are recorded before the ScaleGestureDetector runs, so the callbacks it
        // triggers see this event's points.
        if (event.getPointerCount() >= 2) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                mDownFingers.setFromEvent(event, -1);
            } else {
                mMoveFingers.setFromEvent(event, -1);
            }
        }
        final boolean handled = mScaleGestureDetector.onTouchEvent(event);
        // Cleared only after the detector has run, so a pinch that restarts within this event still
        // reads this event's points.
        if (mScaleGestureDetector.isInProgress()) {
            mDownFingers.reset();
        } else {
            mMoveFingers.reset();
        }
        return handled;
    }
}
