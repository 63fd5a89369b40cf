/*
 * Turns a two-finger vertical drag into tiltBegin, tiltUpdate and tiltEnd calls on the
 * Interaction. The positions taken when the second finger lands are the baseline that each move is
 * tested against until the tilt begins. end() closes every begun tilt, whether a finger is added,
 * lifted or cancelled.
 */
package com.obsatro.welnenix.map.sdk;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.obsatro.welnenix.map.Environment;
import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

/**
 * This class detects tilt gestures: two fingers that move up or down together. The tilt begins
 * once both fingers have moved vertically, in the same direction, by more than the environment's
 * touch tolerance and more than they moved sideways. Updates and the end carry the vertical
 * movement in pixels since the tilt began.
 */
public final class TiltGestureDetector {
  private final Environment mEnvironment;
  private final Interaction mInteraction;
  /**
   * Never refreshed during moves, so the tolerance test measures total travel since the second
   * finger landed.
   */
  private final EventPoints mDownFingers = new EventPoints();
  private final EventPoints mMoveFingers = new EventPoints();
  private final PointF mCentre = new PointF();
  private boolean mTracking = false;
  private boolean mTilting = false;
  /**
   * Updates are measured from here, so the travel spent passing the tolerance is not reported.
   */
  private float mBeginY;
  private int mDelta;

  public TiltGestureDetector(Environment environment, Interaction interaction) {
    mEnvironment = environment;
    mInteraction = interaction;
  }

  public boolean processMotionEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
        // A third finger ends any tilt and stops tracking, because the count is then 3; tracking
        // restarts only on a later two-pointer down.
        end();
        mTracking = event.getPointerCount() == 2;
        if (mTracking) {
          mDownFingers.setFromEvent(event, -1);
        }
        return false;
      case MotionEvent.ACTION_MOVE:
        if (!mTracking || event.getPointerCount() != 2) {
          return false;
        }
        mMoveFingers.setFromEvent(event, -1);
        mMoveFingers.mean(mCentre);
        if (!mTilting) {
          if (!startsTilt()) {
            return false;
          }
          mTilting = true;
          mBeginY = mCentre.y;
          mDelta = 0;
          mInteraction.tiltBegin(new Point((int) mCentre.x, (int) mCentre.y));
          return true;
        }
        // Example: a tilt begun at y 500 with the centre now at 487.6 gives round(-12.4) = -12; a
        // later 487.9 rounds to -12 again, so no second update is sent.
        final int delta = Math.round(mCentre.y - mBeginY);
        if (delta != mDelta) {
          mDelta = delta;
          mInteraction.tiltUpdate(delta);
        }
        return true;
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Read before end() clears it, so only a release that closes a tilt is consumed.
        final boolean consumed = mTilting;
        end();
        return consumed;
      default:
        return mTilting;
    }
  }

  private boolean startsTilt() {
    final float tolerance = mEnvironment.getTouchTolerance();
    final PointF down0 = mDownFingers.get(0);
    final PointF down1 = mDownFingers.get(1);
    final PointF now0 = mMoveFingers.get(0);
    final PointF now1 = mMoveFingers.get(1);
    final float dy0 = now0.y - down0.y;
    final float dy1 = now1.y - down1.y;
    // Example with tolerance 8: vertical moves of 12 and 10 with sideways moves of 3 and 5 start a
    // tilt; 12 and -10 do not, since the fingers move in opposite directions.
    return Math.signum(dy0) == Math.signum(dy1)
        && Math.abs(dy0) > tolerance && Math.abs(dy1) > tolerance
        && Math.abs(dy0) > Math.abs(now0.x - down0.x) && Math.abs(dy1) > Math.abs(now1.x - down1.x);
  }

  private void end() {
    if (mTilting) {
      mInteraction.tiltEnd(mDelta);
    }
    mTilting = false;
    mTracking = false;
  }
}
