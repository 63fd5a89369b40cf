/*
 * Fans each touch event out to seven gesture detectors and reports whether any of them consumed
 * it. Detectors can be injected; any left null is replaced by a default built from the context,
 * environment and interaction. The constructor hands this object to the pan and long-press
 * detectors. Those detectors reach their siblings through the accessors, as the long-press
 * detector does with tap() to learn whether a double tap is pending.
 */
package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.view.MotionEvent;

import com.obsatro.welnenix.map.Interaction;

/**
 * This is a convenience class that detects map gestures,
 * such as longpress, tap, two-finger tap, pinch, and pan operations.
 *
 */
public final class MapGestureDetector {
  private static final String TAG = "MapGestureDetector";
  private final PanGestureDetector mPanGestureDetector;
  private final PinchGestureDetector mPinchGestureDetector;
  private final TiltGestureDetector mTiltGestureDetector;
  private final LongPressGestureDetector mLongPressGestureDetector;
  private final TapGestureDetector mTapGestureDetector;
  private final TwoFingerTapGestureDetector mTwoFingerTapGestureDetector;
  private final RotateGestureDetector mRotateGestureDetector;
  private long mLastEventTime = 0;

  /**
   * Passing null for every detector makes each one a default instance.
   */
  public MapGestureDetector(Context context, com.obsatro.welnenix.map.Environment environment, Interaction interaction) {
    this(context, environment, interaction,
         null, null, null, null, null, null, null);
  }

  public MapGestureDetector(Context context, com.obsatro.welnenix.map.Environment environment, Interaction interaction,
                            PanGestureDetector panGestureDetector,
                            PinchGestureDetector pinchGestureDetector,
                            TiltGestureDetector tiltGestureDetector,
                            LongPressGestureDetector longPressGestureDetector,
                            TapGestureDetector tapGestureDetector,
                            TwoFingerTapGestureDetector twoFingerTapGestureDetector,
                            RotateGestureDetector rotateGestureDetector) {
    // Each null argument is replaced independently, so a caller can override one detector and keep
    // the defaults for the rest.
    if (panGestureDetector == null) {
      panGestureDetector = new PanGestureDetector(context, environment, interaction);
    }
    mPanGestureDetector = panGestureDetector;
    mPinchGestureDetector = pinchGestureDetector == null ?
            new PinchGestureDetector(context, interaction) : pinchGestureDetector;
    mTiltGestureDetector = tiltGestureDetector == null ?
        new TiltGestureDetector(environment, interaction) : tiltGestureDetector;
    if (longPressGestureDetector == null) {
      longPressGestureDetector = new LongPressGestureDetector(context, interaction);
    }
    mLongPressGestureDetector = longPressGestureDetector;
    mTapGestureDetector = tapGestureDetector == null ?
        new TapGestureDetector(context, interaction) : tapGestureDetector;
    mTwoFingerTapGestureDetector = twoFingerTapGestureDetector == null ?
        new TwoFingerTapGestureDetector(context, interaction) : twoFingerTapGestureDetector;
    mRotateGestureDetector = rotateGestureDetector == null ?
        new RotateGestureDetector(interaction) : rotateGestureDetector;

    // Both calls give the child a back-reference. The long-press call must precede any event,
    // since that detector dereferences it in onLongPress and on ACTION_UP to query tap().
    mPanGestureDetector.setDetector(this);
    mLongPressGestureDetector.setDetector(this);
  }

  public LongPressGestureDetector longPress() { return mLongPressGestureDetector; }
  public PanGestureDetector pan() { return mPanGestureDetector; }
  public PinchGestureDetector pinch() { return mPinchGestureDetector; }

  public boolean processMotionEvent(MotionEvent event) {
      mLastEventTime = event.getEventTime();
      // Every detector sees the event, regardless of whether an earlier one consumed it.
      boolean consumedMotionEvent = mPinchGestureDetector.processMotionEvent(event);
      // Placing the detector call to the left of || keeps short-circuiting from skipping it once
      // an earlier detector has consumed the event. For example, with pinch false and pan true,
      // tilt and the rest still run, and the result stays true.
      consumedMotionEvent = mPanGestureDetector.processMotionEvent(event) || consumedMotionEvent;
      consumedMotionEvent = mTiltGestureDetector.processMotionEvent(event) || consumedMotionEvent;
      consumedMotionEvent = mLongPressGestureDetector.processMotionEvent(event) || consumedMotionEvent;
      consumedMotionEvent = mTapGestureDetector.processMotionEvent(event) || consumedMotionEvent;
      consumedMotionEvent = mTwoFingerTapGestureDetector.processMotionEvent(event) || consumedMotionEvent;
      consumedMotionEvent = mRotateGestureDetector.processMotionEvent(event) || consumedMotionEvent;
      // True when at least one detector returned true; the order only decides which detector sees
      // the event first.
      return consumedMotionEvent;
  }

  public RotateGestureDetector rotate() { return mRotateGestureDetector; }
  /**
   * Queried by the long-press detector to suppress long presses while a double tap is pending.
   */
  public TapGestureDetector tap() { return mTapGestureDetector; }
  public TiltGestureDetector tilt() { return mTiltGestureDetector; }

  public TwoFingerTapGestureDetector twoFingerTap() { return mTwoFingerTapGestureDetector; }
}
