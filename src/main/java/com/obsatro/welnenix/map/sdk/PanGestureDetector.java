package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

/**
 * Gesture detector for single finger pan gestures.
 */
public final class PanGestureDetector {
    /**
     * Sentinel for "no pointer tracked"; findPointerIndex returns a negative index for it, giving
     * a zero translation.
     */
    private static int INVALID_POINTER_ID = -1;
    private int mActivePointerId;
    private MapGestureDetector mDetector;
    private final Interaction mInteraction;
    private boolean mPanOngoing;
    private PointF mOrigin;
    private final RateOfChangeCalculatorPointF mVelocityCalculator;
    private final int mTouchSlop;

    /**
     * Initializes the pan detection.
     *
     * @param context
     *            The context of the application that can be used to query ViewConfiguration.
     * @param environment
     *            The Environment containing dpi
     * @param interaction
     *            The interaction object that can be used to set map interactions.
     */
    public PanGestureDetector(Context context, com.obsatro.welnenix.map.Environment environment, Interaction interaction) {
        mActivePointerId = INVALID_POINTER_ID;
        mPanOngoing = false;
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // mTouchSlop indicates the minimum required distance before a scroll begins.
        mTouchSlop = viewConfiguration.getScaledTouchSlop();

        // Fling speed threshold scales with screen density; at 160 dpi it is 10 px/s.
        final float thresholdSpeedPxPerSecond = (environment.getDpi() / 16.0f);
        mOrigin = new PointF(0.0f, 0.0f);

        final int MIN_TIME_FOR_CALC_VELOCITY_MILIS = 100;
        mVelocityCalculator = new RateOfChangeCalculatorPointF(thresholdSpeedPxPerSecond,
                MIN_TIME_FOR_CALC_VELOCITY_MILIS);

        mInteraction = interaction;
    }

    /**
     * Translation of the tracked pointer from where it went down; zero if that pointer is no
     * longer in the event.
     */
    private PointF getTotalTranslation(final MotionEvent ev) {
        PointF translation = new PointF(0.0f, 0.0f);
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex >= 0) {
            final float x = ev.getX(pointerIndex);
            final float y = ev.getY(pointerIndex);
            translation = new PointF(x - mOrigin.x, y - mOrigin.y);
        }
        return translation;
    }

    /**
     * Uses the larger axis rather than the Euclidean length; at a slop of 8 px, a move of (6, 6)
     * does not start a pan.
     */
    private boolean hasMotionOccured(final MotionEvent ev) {
        final PointF translation = getTotalTranslation(ev);
        final float maxTranslation = Math.max(Math.abs(translation.x), Math.abs(translation.y));
        return maxTranslation >= mTouchSlop;
    }

    /**
     * The pan starts at the down point rather than the current one, and the update straight away
     * reports the distance already moved past the slop.
     */
    private void panBegin(final MotionEvent ev) {
        mInteraction.panBegin(new Point((int)mOrigin.x, (int)mOrigin.y));
        mPanOngoing = true;
        panUpdate(ev);
    }

    /**
     * Ends with the smoothed velocity in px/s truncated to ints, then clears the tracking state.
     */
    private void panEnd(final MotionEvent ev) {
        panUpdate(ev);
        final PointF speed = mVelocityCalculator.getRateOfChange();
        mInteraction.panEnd(new Point((int)speed.x, (int)speed.y));

        mPanOngoing = false;
        mActivePointerId = INVALID_POINTER_ID;
        mOrigin.set(0, 0);
    }

    private void panUpdate(final MotionEvent ev) {
        final PointF translation = getTotalTranslation(ev);
        final long motionTime = ev.getEventTime();
        mVelocityCalculator.addValue(translation, motionTime);
        mInteraction.panUpdate(new Point((int)translation.x, (int)translation.y));
    }

    /**
     * Clears the pan flag so a new pointer must pass the slop again before panning, and the
     * velocity is measured from a zero translation.
     */
    private void startTrackingPointer(final MotionEvent ev, final int index) {
        mPanOngoing = false;
        mActivePointerId = ev.getPointerId(index);
        final float x = ev.getX(index);
        final float y = ev.getY(index);
        mOrigin.set(x, y);
        final long eventTime = ev.getEventTime();
        mVelocityCalculator.reset(new PointF(0.0f, 0.0f), eventTime);
    }

    /**
     * Processes the motion event.
     *
     * @param ev
     *            the motion event to be processed.
     * @return <code>true</code> if this MotionEvent has been consumed, <code>false</code> otherwise.
     */
    public boolean processMotionEvent(final MotionEvent ev) {

        //Was this a double tap for zoom?
        if (mDetector.tap().isWaitingForDoubleTap()) {
            if (mPanOngoing) {
                //Was panning, but now releases pan
                panEnd(ev);
            }
            //Assume that a zoom is next, so this pan is ignored(if not that point is not consumed).
            return false;
        }

        boolean outcome = false;
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startTrackingPointer(ev, ev.getActionIndex());
                outcome = true;
                break;

            case MotionEvent.ACTION_MOVE:
                //Do not do anything if a pan was not ongoing, and it is not started.
                if (1 != ev.getPointerCount()) {
                    break;
                }
                if (!mPanOngoing) {
                    if (hasMotionOccured(ev)) {
                        panBegin(ev);
                        outcome = true;
                    }
                } else {
                    panUpdate(ev);
                    outcome = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //A second finger ends any ongoing pan.
                if (mPanOngoing) {
                    panEnd(ev);
                    outcome = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //Track another pointer, if there are at least 2 pointers.
                if (2 != ev.getPointerCount()) {
                    break;
                }

                final int actionIndexUp = ev.getActionIndex();
                startTrackingPointer(ev, (0 == actionIndexUp) ? 1 : 0);
                outcome = true;
                break;
            case MotionEvent.ACTION_UP:
                //End any ongoing pan.
                if (mPanOngoing) {
                    panEnd(ev);
                    outcome = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //Reset speed track and end pan if ongoing.
                if (mPanOngoing) {
                    // Zeroes the velocity so a cancelled pan ends with no fling.
                    mVelocityCalculator.reset();
                    panEnd(ev);
                    outcome = true;
                }
                break;
            default:
                break;
        }

        return outcome;
    }

    /**
     * Set the MapGestureDetector. This can not be given at construction time, as the MapGestureDetector needs the
     * PanGestureDetector to be constructed.
     *
     * @param detector
     *            the mapGestureDetector to be processed.
     */
    public void setDetector(MapGestureDetector detector) {
        mDetector = detector;
    }
}
