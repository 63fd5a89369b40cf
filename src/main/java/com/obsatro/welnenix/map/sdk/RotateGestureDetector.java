package com.obsatro.welnenix.map.sdk;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

/**
 * This class detects rotation gestures: two fingers that turn around each other. The rotation
 * begins once the line between the fingers has turned by more than {@link #START_ANGLE_DEGREES};
 * updates and the end carry the angle in degrees that it has turned since the fingers went down.
 */
public final class RotateGestureDetector {
  /** The turn, in degrees, that tells a rotation from a pinch or a pan. */
  public static final float START_ANGLE_DEGREES = 10f;

  private final Interaction mInteraction;
  private final EventPoints mMoveFingers = new EventPoints();
  private final PointF mCentre = new PointF();
  private boolean mTracking = false;
  private boolean mRotating = false;
  private float mDownAngle;
  private float mAngle;

  public RotateGestureDetector(Interaction interaction) {
    mInteraction = interaction;
  }

  public boolean processMotionEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
        end();
        mTracking = event.getPointerCount() == 2;
        if (mTracking) {
          mDownAngle = angleOf(mMoveFingers.setFromEvent(event, -1));
        }
        return false;
      case MotionEvent.ACTION_MOVE:
        if (!mTracking || event.getPointerCount() != 2) {
          return false;
        }
        mMoveFingers.setFromEvent(event, -1);
        final float angle = normalize(angleOf(mMoveFingers) - mDownAngle);
        final Point centre = centre();
        if (!mRotating) {
          if (Math.abs(angle) <= START_ANGLE_DEGREES) {
            return false;
          }
          mRotating = true;
          mInteraction.rotateBegin(centre);
        }
        mAngle = angle;
        mInteraction.rotateUpdate(centre, angle);
        return true;
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        final boolean consumed = mRotating;
        end();
        return consumed;
      default:
        return mRotating;
    }
  }

  private Point centre() {
    mMoveFingers.mean(mCentre);
    return new Point((int) mCentre.x, (int) mCentre.y);
  }

  /** The direction, in degrees, of the line from the first finger to the second. */
  private static float angleOf(EventPoints fingers) {
    final PointF a = fingers.get(0);
    final PointF b = fingers.get(1);
    return (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
  }

  /** Brings an angle into (-180, 180]. */
  private static float normalize(float angle) {
    while (angle > 180f) angle -= 360f;
    while (angle <= -180f) angle += 360f;
    return angle;
  }

  private void end() {
    if (mRotating) {
      mInteraction.rotateEnd(mAngle);
    }
    mRotating = false;
    mTracking = false;
  }
}
